/*
 * Binds flipped-classroom course rows: the course name, creation time, a summary line built from
 * the course's index entries, a course type label, and a status icon. The icon set used depends on
 * whether Utils.isPad2 reports a tablet.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.util.Log;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedClassroomListObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;

import java.util.List;

public class MFlippedClassroomAdapter extends BaseQuickAdapter<FlippedClassroomListObj, BaseViewHolder> {


    private List<FlippedClassroomListObj> allList;

    public MFlippedClassroomAdapter(int layoutResId, List<FlippedClassroomListObj> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlippedClassroomListObj acObj) {
        Log.e("@@##", "++++++++adapter");
        baseViewHolder.setText(R.id.tv_bookname, acObj.getCourseName());
        baseViewHolder.setText(R.id.tv_date, acObj.getCreateTime());
        // Clears the summary first, so a recycled row never keeps another course's text when the
        // index branches below set nothing.
        baseViewHolder.setText(R.id.tv_content, "");
        if (acObj.getIndex() != null) {
            // Only the first index entry's attribute name is checked. If it is not empty, it alone
            // becomes the summary. Otherwise, if the first knowledge point name is not empty, the
            // knowledge point names of all entries are joined.
            if (!"".equals(acObj.getIndex().get(0).getAttributeName())) {
                baseViewHolder.setText(R.id.tv_content, acObj.getIndex().get(0).getAttributeName());
            } else if (!"".equals(acObj.getIndex().get(0).getKnowledgePointName())) {
                String content = "";
                for (int i = 0; i < acObj.getIndex().size(); i++) {
                    // Joins the names with two spaces after the first one, so entries A and B give
                    // "A  B".
                    if ("".equals(content)) {
                        content = acObj.getIndex().get(i).getKnowledgePointName();
                    } else {
                        content = content + "  " + acObj.getIndex().get(i).getKnowledgePointName();
                    }
                }
                baseViewHolder.setText(R.id.tv_content, content);

            }

        }

        String type = "";
        // Course types "1" and "2" select the two labels, each followed by the period count and
        // the subject name. Any other type shows an empty label.
        if ("1".equals(acObj.getCourseType())) {
            type = "同步课程" + "    " + acObj.getCoursePeriods() + "课时" + "    " + acObj.getSubjectName();
        } else if ("2".equals(acObj.getCourseType())) {
            type = "专题课程" + "    " + acObj.getCoursePeriods() + "课时" + "    " + acObj.getSubjectName();
        }
        baseViewHolder.setText(R.id.tv_time, type);
        if(Utils.isPad2(mContext)){
            // Statuses 1, 2 and 0 each map to an icon in both sets. Any other status sets no
            // image, so the view keeps whatever it showed before.
            if ("1".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.icon_weixuexi);
            } else if("2".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.icon_yiwanchen);
            } else if("0".equals(acObj.getStatus())){
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.icon_yxuexi);
            }
        }else{
            if ("1".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.fzkt_wxxbk);
            } else if("2".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.fzkt_ywcbk);
            } else if("0".equals(acObj.getStatus())){
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.fzkt_yxxbk);
            }
        }
    }

}
