/*
 * Fills one row of the teacher's homework notice list from a WorkNoticeObj. The subject name and
 * work title are URL-decoded as UTF-8, the answer time frame is shown as given, and the publish
 * time is cut down to month and day. The delete icon is registered as a child click target so that
 * the hosting fragment handles deletions.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.WorkNoticeObj;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeWorkNoticeTeachAdapter extends BaseQuickAdapter<WorkNoticeObj, BaseViewHolder> {
    public HomeWorkNoticeTeachAdapter(int layoutResId, List<WorkNoticeObj> data) {
        super(layoutResId,data);
    }
    /**
     * Set through setEnable, where the fragment passes whether this list's class id matches the
     * header class id.
     */
    private boolean enable;
    @Override
    protected void convert(BaseViewHolder helper, WorkNoticeObj dataBean) {
        if (dataBean != null) {
            SubjectObj subjectObj = dataBean.getSubjectObj();
            if (subjectObj != null) {

                // UTF-8 is a charset every Java platform must support, so these catch blocks are
                // not expected to run.
                try {
                    helper.setText(R.id.tv_subject, URLDecoder.decode(subjectObj.getSubjectName(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            SwipeLayout swipeHomeWorkNotice = helper.getView(R.id.swipe_work_notice);
            String subjectName = null;
            try {
                subjectName = URLDecoder.decode(dataBean.getWorkTitle(), "utf-8");
                helper.setText(R.id.tv_subjectName, subjectName);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            helper.setText(R.id.tv_answerTime_frame,  "作答时间:"+dataBean.getAnswerTimeFrame());
            String publishTime = dataBean.getPublishTime();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Without this, taps on iv_delete would not reach the fragment's
            // OnItemChildClickListener, which sends the delete request.
            helper.addOnClickListener(R.id.iv_delete);



            try {
                // The input must match the full date-time pattern above, and only month and day
                // are kept. On a ParseException the create-time text is left unset.
                Date date = simpleDateFormat.parse(publishTime);
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
                String dateString = sdf2.format(date);
                helper.setText(R.id.tv_createTime_frame,  "创建时间:"+dateString);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }


        }
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
