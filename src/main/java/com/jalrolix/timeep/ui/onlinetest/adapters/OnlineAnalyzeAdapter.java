/*
 * Lists questions with their analysis and each question's class accuracy, using BaseQuickAdapter
 * for row reuse. Each row holds two fold-out panels, the analysis and the wrong students, and at
 * most one is open at a time. convert resets both panels on every bind, then wires click handlers
 * that switch them. The first time a row's wrong-student panel opens, it requests the student list
 * through requestWrongStudent using the jobId and classId given at construction. The joined names
 * are cached in the row's bean so later opens reuse them.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.family.PlayerActivity;
import com.jalrolix.timeep.ui.view.ProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineAnalyzeBean;
import com.library.model.response.CorrectStudentResponse;
import com.library.okhttp.request.RequestCompat;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineAnalyzeAdapter extends BaseQuickAdapter<OnlineAnalyzeBean, BaseViewHolder> {
    /**
     * Shown on the analysis toggle while the analysis panel is open; iconArrowDown is shown while
     * it is closed.
     */
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    /**
     * Sent with every wrong-student request along with classId; null or empty values go out as
     * empty strings.
     */
    private String jobId;
    private String classId;

    public OnlineAnalyzeAdapter(List<OnlineAnalyzeBean> data, Context context,String jobId,String classId) {
        super(R.layout.item_online_analyze_detail, data);

        this.jobId = jobId;
        this.classId=classId;

        // Each arrow icon is loaded once and shared by every row. Bounds are set by hand because
        // setCompoundDrawables draws a drawable at its current bounds, and a freshly loaded
        // drawable has none.
        iconArrowUp = context.getResources().getDrawable(R.drawable.icon_online_arrow_up);
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = context.getResources().getDrawable(R.drawable.icon_online_arrow_down);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineAnalyzeBean onlineAnalyzeBean) {
        WebView webContent = holder.getView(R.id.web_content);

        // The int addition happens before the string concatenation, so layout position 0 yields
        // "1、" followed by the title, and position 4 yields "5、".
        String title=holder.getLayoutPosition() + 1 + "、" + onlineAnalyzeBean.getFzPaperTitle();
        webContent.loadDataWithBaseURL(null, title, "text/html", "UTF-8", null);

        WebView webAnalyze = holder.getView(R.id.wb_analyze);
        // Makes the analysis WebView's background transparent so the row's own layout shows
        // through behind the HTML.
        webAnalyze.setBackgroundColor(Color.TRANSPARENT);
        webAnalyze.getBackground().setAlpha(0);

        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("本题解析:");
        stringBuilder.append("<br>");
        // With no analysis text, only the label and line break are shown. Otherwise, paragraphs
        // that hold nothing but a no-break space are removed so they leave no blank gaps.
        if (!TextUtils.isEmpty(onlineAnalyzeBean.getFzPaperJiexi()))
            stringBuilder.append(onlineAnalyzeBean.getFzPaperJiexi().replaceAll("<p>\u00A0</p>",""));
        webAnalyze.loadDataWithBaseURL(null, stringBuilder.toString(), "text/html", "UTF-8", null);
        // Both text fields are always written, even with an empty string, so a recycled row never
        // keeps the previous question's knowledge point or difficulty.
        if (!TextUtils.isEmpty(onlineAnalyzeBean.getQstKey())) {
            holder.setText(R.id.tv_knowledge, onlineAnalyzeBean.getQstKey());
        } else {
            holder.setText(R.id.tv_knowledge, "");
        }
        if (!TextUtils.isEmpty(onlineAnalyzeBean.getQstDificulty())) {
            holder.setText(R.id.tv_difficulty, String.format("难度:%s", onlineAnalyzeBean.getQstDificulty()));
        } else {
            holder.setText(R.id.tv_difficulty, "");
        }

        ProgressView progressView = holder.getView(R.id.progress_view);
        progressView.setProgress(onlineAnalyzeBean.getRightRate());

        TextView tvRightRatio = holder.getView(R.id.tv_right_ratio);
        // Three colour bands are used: below 60, from 60 up to but not including 80, and 80 or
        // above. For example, 79.9 gets the middle colour while 80.0 gets the top one.
        if (onlineAnalyzeBean.getRightRate() < 60) {
            tvRightRatio.setTextColor(Color.parseColor("#ff4646"));
        } else if (onlineAnalyzeBean.getRightRate()>=60&&onlineAnalyzeBean.getRightRate()<80) {
            tvRightRatio.setTextColor(Color.parseColor("#fda127"));
        }else if (onlineAnalyzeBean.getRightRate()>=80) {
            tvRightRatio.setTextColor(Color.parseColor("#5ad05b"));
        }
        // The cast truncates rather than rounds, so 79.9 is shown as "79%" even though its colour
        // was picked from the unrounded 79.9.
        tvRightRatio.setText("正确率 "+(int)onlineAnalyzeBean.getRightRate()+"%");

        // The video link is shown only when the item has a video path. A click opens
        // PlayerActivity on a fixed page address with that path appended as its url parameter.
        holder.setVisible(R.id.tv_checkout_video,!TextUtils.isEmpty(onlineAnalyzeBean.getVideoUrl()));
        TextView tvCheckoutVideo = holder.getView(R.id.tv_checkout_video);
        tvCheckoutVideo.setOnClickListener(v -> {
           PlayerActivity.start(mContext,"讲解视频","http://www.learning-platform.example/uploads/index.html?url=.."+onlineAnalyzeBean.getVideoUrl());
        });

        TextView tvCheckoutAnalyze = holder.getView(R.id.tv_checkout_analyze);
        // Resets the arrow to match the closed analysis panel below; the click handlers keep the
        // two in step afterwards.
        tvCheckoutAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);

        TextView tvCheckoutStudent = holder.getView(R.id.tv_checkout_student);

        TextView tvWrongStudents = holder.getView(R.id.tv_wrong_students);
        tvWrongStudents.setText("");

        RelativeLayout analyzeLayout = holder.getView(R.id.rl_analyze);
        analyzeLayout.setVisibility(View.GONE);

        LinearLayout wrongStudentsLayout = holder.getView(R.id.ll_detail);
        wrongStudentsLayout.setVisibility(View.GONE);

        // Closes the wrong-student panel first, so opening the analysis never leaves both panels
        // visible. The arrow icon follows the analysis panel's visibility.
        tvCheckoutAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongStudentsLayout.getVisibility() == View.VISIBLE) {
                    wrongStudentsLayout.setVisibility(View.GONE);
                }
                if (analyzeLayout.getVisibility() == View.GONE) {
                    analyzeLayout.setVisibility(View.VISIBLE);
                    tvCheckoutAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                } else {
                    analyzeLayout.setVisibility(View.GONE);
                    tvCheckoutAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                }
            }
        });

        // Closes the analysis panel and resets its arrow, then toggles the student panel. Names
        // are fetched only when the bean has none cached, so a question with no loaded names
        // requests again on each open.
        tvCheckoutStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (analyzeLayout.getVisibility() == View.VISIBLE) {
                    analyzeLayout.setVisibility(View.GONE);
                    tvCheckoutAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                }
                if (wrongStudentsLayout.getVisibility() == View.VISIBLE) {
                    wrongStudentsLayout.setVisibility(View.GONE);
                } else {
                    wrongStudentsLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(onlineAnalyzeBean.getWrongStudents())) {
                        requestWrongStudent(onlineAnalyzeBean, tvWrongStudents);
                    } else {
                        tvWrongStudents.setText(onlineAnalyzeBean.getWrongStudents());
                    }
                }
            }
        });
    }

    /**
     * Builds the request from the adapter's job and class ids plus the item's paper ids. On a
     * successful reply with at least one student, it joins the names and both caches them in the
     * bean and shows them in the given TextView.
     */
    private void requestWrongStudent(OnlineAnalyzeBean bean, TextView tvWrongStudents) {
        Map<String, Object> params = new HashMap<>();
        params.put("jobid", TextUtils.isEmpty(jobId) ? "" : jobId);
        params.put("jobRealClassId", TextUtils.isEmpty(classId) ? "" : classId);
        params.put("paperId", TextUtils.isEmpty(bean.getPaperId()) ? "" : bean.getPaperId());
        params.put("paperLibId", TextUtils.isEmpty(bean.getPaperLibId()) ? "" : bean.getPaperLibId());
        // The parameter map goes out under the fixed function code. The first lambda receives the
        // raw response string and the second receives any error.
        RequestCompat.getInstance().setupParams("FUNCM0129", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    CorrectStudentResponse correctStudentResponse = httpResponse.getSvcCont();
                    // An unsuccessful reply, or an empty student list, leaves the text as convert
                    // set it, which is empty.
                    if (correctStudentResponse.success()) {
                        if (correctStudentResponse.getData().size() > 0) {
                            StringBuilder stringBuilder=new StringBuilder();
                            for (CorrectStudentBean student : correctStudentResponse.getData()) {
                                stringBuilder.append(student.getTruename());
                                stringBuilder.append(",");
                            }
                            // drop the trailing comma
                            stringBuilder.setLength(stringBuilder.length()-1);
                            // Students named A and B build "A,B,", and trimming gives "A,B". The
                            // trim only runs when the list is non-empty, so the length is at least
                            // 1. Caching the result lets the next open skip the request.
                            bean.setWrongStudents(stringBuilder.toString());
                            tvWrongStudents.setText(bean.getWrongStudents());
                        }
                    }
                }, throwable -> {
                    // A failure message is shown but nothing is cached, so the next time the panel
                    // opens the request is sent again.
                    tvWrongStudents.setText("加载失败");
                });
    }
}
