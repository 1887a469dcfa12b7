/*
 * Binds each OnlineTestObj to an item_school_test row and picks the visible buttons, state text
 * and grade from its status, correction status and time window. convert writes the header texts,
 * hides the correction button, then splits on status. A status of "1" shows only the look button.
 * Any other non-empty, non-zero status shows the correction button and a letter grade. An empty or
 * "0" status checks the current time against the start and end, then shows the answer and export
 * buttons or a not-started or expired label.
 */
package com.jalrolix.timeep.ui.schooltest.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

public class SchoolTestIpadAdapter extends BaseQuickAdapter<OnlineTestObj, BaseViewHolder> {

    public SchoolTestIpadAdapter() {
        super(R.layout.item_school_test);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OnlineTestObj onlineTestObj) {
        Log.e("@@##","++++++++++111");
        baseViewHolder.setText(R.id.tv_subject,onlineTestObj.getSubject());
        baseViewHolder.setText(R.id.tv_title, onlineTestObj.getPaperName());
         Log.e("@@##","++++++++++obj.getSubject()"+onlineTestObj.getSubject());
        baseViewHolder.setText(R.id.answer_date, String.format("作答时间: %s ~ %s", onlineTestObj.getStartTimeViewStr(), onlineTestObj.getEndTimeViewStr()));
        // A paper type of "2" reads as a paper and any other as homework, while the grading below
        // tests for "1".
        baseViewHolder.setText(R.id.test_type, "测评类型: "+(TextUtils.equals("2",onlineTestObj.getPaperType())?"试卷":"作业"));
        baseViewHolder.setText(R.id.create_time, "发布时间: " + onlineTestObj.getAllotTime());
        // Reset on every bind because rows are recycled; only the correction branch below shows it
        // again.
        baseViewHolder.getView(R.id.tv_correct_state).setVisibility(View.GONE);
        Log.e("@@##","++++++++++222");

        //关于考试状态的处理
        if(!TextUtils.isEmpty(onlineTestObj.getStatus()) && !TextUtils.equals("0",onlineTestObj.getStatus())){

            //status 为1时显示查看按钮
            if(TextUtils.equals("1",onlineTestObj.getStatus())){
                // Status "1" shows the look button alone. The grade becomes INVISIBLE through
                // setVisible, so it keeps its space in the row, unlike the views hidden with
                // setGone.
                baseViewHolder.setGone(R.id.tv_look, true);
                baseViewHolder.setGone(R.id.tv_state, false);
                baseViewHolder.setGone(R.id.tv_dotest, false);
                baseViewHolder.setGone(R.id.tv_export, false);
                baseViewHolder.setVisible(R.id.tv_gradle, false);



            }else{
                // tv_state only carries the not-started and expired texts.
                baseViewHolder.setGone(R.id.tv_state, false);
                // setVisible switches between VISIBLE and INVISIBLE, so this undoes the INVISIBLE
                // that the other branches leave on a recycled row.
                baseViewHolder.setVisible(R.id.tv_gradle, true);
                baseViewHolder.setGone(R.id.tv_look, false);
                baseViewHolder.setGone(R.id.tv_dotest, false);
                baseViewHolder.setGone(R.id.tv_export, false);


                //根据批改状态显示批改按钮
                if(TextUtils.equals(onlineTestObj.getModifyStatus(),"1")){
                    baseViewHolder.setVisible(R.id.tv_correct_state, true);
                    baseViewHolder.setText(R.id.tv_correct_state, mContext.getResources().getString(R.string.online_test_correct));
                    baseViewHolder.addOnClickListener(R.id.tv_correct_state);

                }else if(TextUtils.equals(onlineTestObj.getModifyStatus(),"2")){
                    baseViewHolder.setVisible(R.id.tv_correct_state, true);
                    baseViewHolder.setText(R.id.tv_correct_state,  mContext.getResources().getString(R.string.online_test_has_correct));
                    baseViewHolder.addOnClickListener(R.id.tv_correct_state);

                }else if(TextUtils.equals(onlineTestObj.getModifyStatus(),"3")){
                    baseViewHolder.setVisible(R.id.tv_correct_state,true);
                    baseViewHolder.setText(R.id.tv_correct_state,mContext.getResources().getString(R.string.online_test_is_correct));
                    baseViewHolder.addOnClickListener(R.id.tv_correct_state);
                }

               //根据答对题数或得分计算测评等级


                float avgRate = 0;
                Log.e("@@##","++++++++++333");
                // Paper type "1" uses right answers over question count, for example 9 of 12 gives
                // 0.75 and grade B. Other types use score over full marks, for example 55 of 100
                // gives 0.55 and grade D.
                if ("1".equals(onlineTestObj.getPaperType())) {
                    if(!TextUtils.isEmpty(onlineTestObj.getTotalCount()) && !TextUtils.isEmpty(onlineTestObj.getRightCount())){

                        try {
                            float totalCount = Float.valueOf(onlineTestObj.getTotalCount());
                            float rightCount = Float.valueOf(onlineTestObj.getRightCount());
                            if(totalCount!=0){
                                avgRate = rightCount / totalCount;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {

                    if(!TextUtils.isEmpty(onlineTestObj.getTotalScore()) && !TextUtils.isEmpty(onlineTestObj.getPaperScore())){
                        try {
                            float totalScore = Float.valueOf(onlineTestObj.getTotalScore());
                            float paperScore = Float.valueOf(onlineTestObj.getPaperScore());
                            if(paperScore!=0){
                                avgRate = totalScore / paperScore;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }



                }
                Log.e("@@##","++++++++++444");
                // Each band includes its lower edge: at least 0.85 is A, at least 0.75 is B, at
                // least 0.6 is C, and anything else is D.
                if (avgRate >= 0.85) {
                    baseViewHolder.setText(R.id.tv_gradle, "测评等级: A");
                } else if (avgRate >= 0.75) {
                    baseViewHolder.setText(R.id.tv_gradle, "测评等级: B");
                } else if (avgRate >= 0.6) {
                    baseViewHolder.setText(R.id.tv_gradle,"测评等级: C");
                } else {
                    baseViewHolder.setText(R.id.tv_gradle,"测评等级: D");
                }



            }


        }else{
            //status 为空或为0的情况

            baseViewHolder.setGone(R.id.tv_look,false);
            baseViewHolder.setGone(R.id.tv_correct_state,false);
            baseViewHolder.setGone(R.id.tv_state,false);
            baseViewHolder.setGone(R.id.tv_dotest,false);
            baseViewHolder.setGone(R.id.tv_export,false);
            // The grade is made INVISIBLE rather than GONE here, so its space stays reserved while
            // the time check sets the other views.
            baseViewHolder.setVisible(R.id.tv_gradle,false);





            // Both bounds are strict and are checked against the current epoch milliseconds.
            // Inside the window the answer and export buttons appear, and only export gets a
            // child-click registration.
            if (System.currentTimeMillis() > DateUtil.transformDatWidthMinutes(onlineTestObj.getStartTime()) && System.currentTimeMillis() < DateUtil.transformDatWidthMinutes(onlineTestObj.getEndTime())) {
                //如果考试的时间正确   下面就是直接答卷
                baseViewHolder.setGone(R.id.tv_dotest, true);
                baseViewHolder.setGone(R.id.tv_export, true);


                baseViewHolder.addOnClickListener(R.id.tv_export);

            } else if (System.currentTimeMillis() < DateUtil.transformDatWidthMinutes(onlineTestObj.getStartTime())) {
                //是未到考试时间
                baseViewHolder.setText(R.id.tv_state, "未开始");
                // Reached only while the current time is still before the start.
                baseViewHolder.setGone(R.id.tv_state, true);


            } else {
                //是已经到期
                baseViewHolder.setText(R.id.tv_state, "已过期");
                // Also taken when the current time equals the start exactly, since both checks
                // above fail, and for any time at or after the end.
                baseViewHolder.setGone(R.id.tv_state, true);

            }



        }


    }
}
