/*
 * Binds a list of JobBean rows to a list view and draws each row one of two ways. When appMod
 * equals AppConst.APP_MOD_J, a row shows the student status, a letter grade and the revise state;
 * any other mode shows the teacher's correct status with submitted/total counts. getView reuses
 * rows through a ViewHolder kept in the view tag, fills the text and picks background drawables
 * from the state strings. It then tags the state and revise labels with the row position. Clicks
 * on those two labels go to the callback given to the constructor. The adapter keeps the caller's
 * list itself, not a copy.
 */
package com.velbelia.smarthomews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;

import java.util.List;

public class ListJobAdapter extends BaseAdapter implements View.OnClickListener{
    private List<JobBean> list;
    private Context context;
    /**
     * Compared only against AppConst.APP_MOD_J, so any other value, including 0, gets the teacher
     * layout.
     */
    private int appMod;
    /**
     * Used without a null check, so a null callback throws as soon as a state label is clicked.
     */
    private onListClickedCallBack mCallback;

    public ListJobAdapter(Context context, List<JobBean> list,int appmod,onListClickedCallBack callBack) {
        this.appMod = appmod;
        this.list = list;
        this.context = context;
        mCallback = callBack;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an id points to whatever row sits at that index, not
        // to a particular job.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes on the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_student_joblist_item, null);
            holder = new ViewHolder();
            holder.tv_bookName = (TextView) convertView.findViewById(R.id.bookName);
            holder.tv_className = (TextView) convertView.findViewById(R.id.className);
            holder.tv_jobState = (TextView) convertView.findViewById(R.id.jobState);
            holder.tv_classTime = (TextView) convertView.findViewById(R.id.classTime);
            holder.tv_createTime = (TextView) convertView.findViewById(R.id.createTime);
            holder.tv_passRate = (TextView) convertView.findViewById(R.id.passRate);
            holder.tv_classIndex = (TextView) convertView.findViewById(R.id.classIndex);
            holder.tv_leftName = (TextView) convertView.findViewById(R.id.leftName);
            holder.tv_rightName = (TextView) convertView.findViewById(R.id.rightName);
            holder.tv_modState = (TextView) convertView.findViewById(R.id.mdState);
            // Storing the holder in the tag lets the else branch skip every findViewById when the
            // row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JobBean job = list.get(position);
        holder.tv_bookName.setText(job.getSubjectName());
        holder.tv_className.setText(job.getFzChaptName());
        // A class hour of 3, for example, shows as "第3课时".
        holder.tv_classTime.setText("第"+job.getClassHour()+"课时");
        holder.tv_createTime.setText(AppUtil.formatDateFromLong(job.getCreateDate()));

        String jobState;
        // resId starts at 0 so that the revise background below is set only when one of the three
        // known revise states matched. The variable is then reused for the job-state background.
        int resId = 0;
        String modifyName = "";
        String stateName = "";
        if(appMod == AppConst.APP_MOD_J){
            holder.tv_bookName.setVisibility(View.VISIBLE);
            jobState = job.getStatus();
            showStudentModel(job, convertView, holder);
            stateName = AppUtil.jobStateNameStudent(jobState);
            // A null or empty revise state leaves modifyName empty, so the revise label is hidden
            // further down.
            if(job.getReviseStuStatus()!=null && !job.getReviseStuStatus().isEmpty()) {
                String md_state = job.getReviseStuStatus();
                modifyName = AppUtil.getModifyStateNameByStudent(md_state);
                if(md_state.equals(AppConst.JOB_MD_STATE_NOT_MODIFY)){
                    resId = R.drawable.shap_mdstate_not_checked_bg;
                }else if(md_state.equals(AppConst.JOB_MD_STATE_IS_MODIFY)){
                    resId = R.drawable.shap_mdstate_checked_bg;
                }else if(md_state.equals(AppConst.JOB_MD_STATE_FINISHED)){
                    resId = R.drawable.shap_mdstate_finish_bg;
                }
                if(resId != 0) {
                    holder.tv_modState.setBackground(context.getResources().getDrawable(resId));
                }
            }
        }else {
            holder.tv_bookName.setVisibility(View.GONE);
            jobState = job.getCorrectStatus();
            showTeacherModel(job, convertView, holder);
            stateName = AppUtil.jobStateName(jobState);
            // In teacher mode a revise label is produced only when the revise status is exactly
            // "0".
            if(job.getReviseStatus()!=null && job.getReviseStatus().equals("0")) {
                modifyName = AppUtil.getModifyStateNameByTeacher(job.getReviseStatus());
            }
        }

        holder.tv_jobState.setText(stateName);

        // Visibility is set in both branches because a recycled row may still show the previous
        // row's label.
        if(!modifyName.isEmpty()){
            holder.tv_modState.setVisibility(View.VISIBLE);
            holder.tv_modState.setText(modifyName);
        }else{
            holder.tv_modState.setVisibility(View.GONE);
        }

        // jobState must not be null. Any state other than not-finished or checked, including
        // unknown ones, falls to the not-checked background.
        if(jobState.equals(AppConst.JOB_STATE_NOT_FINISH)){
            resId = R.drawable.shap_jobstate_not_finish_bg;
        }else if(jobState.equals(AppConst.JOB_STATE_IS_CHECKED)){
            resId = R.drawable.shap_jobstate_checked_bg;
        }else{
            resId = R.drawable.shap_jobstate_not_check_bg;
        }

        holder.tv_jobState.setBackground(context.getResources().getDrawable(resId));

        // The position has to be re-tagged on every bind, since a recycled label still carries its
        // old row's position; the callback reads this tag to find the row.
        holder.tv_jobState.setTag(position);

        holder.tv_modState.setTag(position);

        holder.tv_jobState.setOnClickListener(this);

        holder.tv_modState.setOnClickListener(this);

        return convertView;
    }

    private void showStudentModel(JobBean job, View view,ViewHolder holder){
        String jobState = job.getStatus();
        // getStatus() must not be null here, or equals throws.
        if (jobState.equals(AppConst.JOB_STATE_IS_CHECKED)) {
            view.findViewById(R.id.grayLine).setVisibility(View.VISIBLE);
            view.findViewById(R.id.statics).setVisibility(View.VISIBLE);

            // jobrate stays 0 when the precision is empty or fails to parse, so such a row is
            // graded D.
            float jobrate=0;
            if(!TextUtils.isEmpty(job.getAveragePrecision())){
                // Stripping the percent sign lets "82.5%" parse to 82.5, which is below 85 and at
                // least 75, so the grade is B. Exactly 60 gives C.
                String strrate=job.getAveragePrecision().replaceAll("%","");
                try{
                    jobrate= Float.parseFloat(strrate);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            if(jobrate>=85){
                holder.tv_passRate.setText("A");
            }else if(jobrate>=75){
                holder.tv_passRate.setText("B");
            }else if(jobrate>=60){
                holder.tv_passRate.setText("C");
            }else {
                holder.tv_passRate.setText("D");
            }
            holder.tv_classIndex.setText(job.getRank());
        } else {
            view.findViewById(R.id.grayLine).setVisibility(View.GONE);
            view.findViewById(R.id.statics).setVisibility(View.GONE);
        }
    }

    /**
     * Only the not-checked and checked states show and fill the stats line; other states hide it.
     */
    private void showTeacherModel(JobBean job, View view,ViewHolder holder){
        String jobState = job.getCorrectStatus();
        // Unlike the student path, only the teacher's correct status decides here, and a null
        // status throws.
        if (jobState.equals(AppConst.JOB_STATE_NOT_CHECK)) {
            view.findViewById(R.id.grayLine).setVisibility(View.VISIBLE);
            view.findViewById(R.id.statics).setVisibility(View.VISIBLE);

            holder.tv_leftName.setText("已提交：");
            holder.tv_rightName.setText("待批改：");

            // With 18 committed out of 30 students, for example, this shows "18/30".
            holder.tv_passRate.setText(job.getCommittedNum() + "/" + job.getTotalStuNum());
            holder.tv_classIndex.setText(job.getUnCorrectedNum());
        } else if(jobState.equals(AppConst.JOB_STATE_IS_CHECKED)){
            holder.tv_leftName.setText("已提交：");
            holder.tv_rightName.setText("平均正确率：");
            view.findViewById(R.id.grayLine).setVisibility(View.VISIBLE);
            view.findViewById(R.id.statics).setVisibility(View.VISIBLE);

            holder.tv_passRate.setText(job.getCommittedNum()+ "/" + job.getTotalStuNum());
            holder.tv_classIndex.setText(job.getAveragePrecision());
        } else {
            view.findViewById(R.id.grayLine).setVisibility(View.GONE);
            view.findViewById(R.id.statics).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the state and revise labels are forwarded; clicks from any other view with this
        // listener are ignored.
        switch (v.getId()){
            case R.id.jobState:
            case R.id.mdState:
                mCallback.onListClicked(v);
                break;
        }
    }

    /**
     * Holds the row's ten TextViews so that rebinding a recycled row only sets values.
     */
    class ViewHolder {
        private TextView tv_bookName;
        private TextView tv_className;
        private TextView tv_jobState;
        private TextView tv_classTime;
        private TextView tv_createTime;
        private TextView tv_passRate;
        private TextView tv_classIndex;
        private TextView tv_leftName;
        private TextView tv_rightName;
        private TextView tv_modState;
    }

    /**
     * Receives the clicked label itself. Its tag holds the Integer row position set in getView.
     */
    public interface onListClickedCallBack{
          void onListClicked(View v);
    }
}
