/*
 * Shows the details of one wrong-answer note: the question body, its correct answer, how many
 * times it was answered wrongly, and a list of the individual wrong records. onCreate reads
 * paperId and paperLibId from the launching intent. setView then prepares the empty list and shows
 * the loading state, and reqData sends one request keyed by user, paper and paper library. The
 * response fills the web view, the answer text, the counter and the adapter. The state view
 * switches between loading, content, empty and retry, and its retry button reruns reqData.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.AdvancedWebView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.okhttp.entity.WrongNoteDetailsBean;
import com.library.okhttp.entity.WrongNoteDetailsData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class WrongNotesDetailsActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;


    @Bind(R.id.tv_wrong_count)
    TextView mTvWrongCount;
    @Bind(R.id.webView_html_content)
    AdvancedWebView mWebView;
    @Bind(R.id.tv_right_answer)
    HtmlTextView mRightAnswer;
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    private WrongNotesDetailsAdapter adapter;
    private StateView stateView;
    private List<WrongNoteDetailsBean.ReturnListBean> wrongNotes;
    private String paperLibId;
    private String paperId;

    /**
     * Both ids travel as string extras under the same keys onCreate reads; if either is null, the
     * request map later holds null for it.
     */
    public static void start(Context context, String paperId, String paperLibId) {
        Intent intent = new Intent(context, WrongNotesDetailsActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperLibId", paperLibId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_notes_details);
        // Binding has to follow setContentView so the annotated views exist, and has to precede
        // setupToolbar, which uses the bound toolbar.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The state view must exist before setView, which immediately shows loading on it and
        // attaches the retry listener.
        stateView = StateView.inject(this, true);
        // If there is no intent, both ids stay null and reqData still sends them.
        if(getIntent()!=null){
            paperId = getIntent().getStringExtra("paperId");
            paperLibId = getIntent().getStringExtra("paperLibId");
        }
        // setView runs before reqData because the adapter and list must exist before the response
        // callback adds records to them.
        setView();
        reqData();
    }

    private void setView() {
        wrongNotes = new ArrayList();
        stateView.showLoading();
        // Retry sends the same request again with the ids read in onCreate.
        stateView.setOnRetryClickListener(() -> {
            reqData();
        });
        adapter = new WrongNotesDetailsAdapter(this);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        // Turning nested scrolling off keeps the list from dispatching nested scroll events to a
        // scrolling parent.
        rvView.setNestedScrollingEnabled(false);
        rvView.setAdapter(adapter);

        rvView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Builds the request from the stored user id and the two intent ids, runs it through
     * applyIoSchedulers, and handles either the parsed response or an error.
     */
    private void reqData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("paperId", paperId);
        map.put("paperLibId", paperLibId);
        Disposable d = RequestCompat.getInstance().setupParams("FUNCM2019121", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(respBody -> {

                    // Parses the raw body with Gson; the anonymous TypeToken subclass keeps the
                    // generic argument, so the nested data is built as WrongNoteDetailsData rather
                    // than a plain map.
                    ApiResponse<WrongNoteDetailsData> response = new Gson().fromJson(respBody, new TypeToken<ApiResponse<WrongNoteDetailsData>>() {
                    }.getType());
                    // The content branch needs a non-empty return list; a response with data but
                    // zero records falls through to the error-info or empty state, even if it
                    // carries a title.
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().getData() != null && response.getSvcCont().getData().getReturnList().size() > 0) {
                        if (response.getSvcCont().success()) {
                            stateView.showContent();
                            wrongNotes = response.getSvcCont().getData().getReturnList();
                            // addData appends to the adapter's list, which is empty after setView,
                            // and notifyDataSetChanged then redraws every row.
                            adapter.addData(wrongNotes);
                            adapter.notifyDataSetChanged();
                            if (wrongNotes != null) {
                                // The counter shows the number of records, e.g. three records give
                                // "答错3次".
                                mTvWrongCount.setText("答错" + wrongNotes.size() + "次");
                            }
                            // The title gets a "1." prefix and then passes through a chain of
                            // replaceAll calls. The (?s) flag lets an OOXML block span line
                            // breaks. The first display:none pattern matches only within one line,
                            // while the later one uses [\s\S]*? to cross line breaks. (\r\n)*
                            // drops every CRLF pair.
                            String content = "1." + response.getSvcCont().getData().getFzPaperTitle();
                            //去掉无用数据  noScript
                            content = content.replaceAll("(?s)<OOXML>(.*?)</OOXML>", "");
                            //去掉无用数据 display none
                            content = content.replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "");
                            // 去掉换行间的空白
                            content = content.replaceAll("\\n[\\s| ]*\\r", "");
                            // 去掉空格换行
                            content = content.replaceAll("(\\r\\n)*", "");
                            //去掉无用数据 display none
                            content = content.replaceAll("<div style=\"display:none\">[\\s\\S]*?</div>", "");
                            //获取的所有数据中含有一些无用的图片 显示不出来， 排查出来后过滤掉。
                            content = content.replaceAll("<img src=\"http://203.0.113.85:81[\\s\\S]*?.gif\" [\\s\\S]*? PicRef=\"\"/>", "");
                            // With a null base URL, relative paths in the content have no base to
                            // resolve against; absolute image and link URLs still load.
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

                            // The answer HTML gets the same OOXML and display:none cleanup as the
                            // title. The last pattern then deletes every whitespace character, and
                            // HtmlHttpImageGetter fetches img sources over HTTP into mRightAnswer.
                            mRightAnswer.setHtml(response.getSvcCont().getData().getFzPaperAnswer()
                                            // 去掉无用数据  noScript
                                            .replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                                            // 去掉换行
                                            .replaceAll("\n", "")
                                            // 去掉无用数据 display none
                                            .replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "")
                                            // 去掉空格换行
                                            .replaceAll("\\s*|\t|\r|\n", ""),
                                    new HtmlHttpImageGetter(mRightAnswer));

                        }
                        stateView.showContent();

                    } else if (response != null && response.getSvcCont() != null && response.getSvcCont().getErrorInfo() != null && response.getSvcCont().getErrorInfo().length() > 0) {
                        // Server-supplied error text becomes the empty-state message; without it,
                        // the default empty state is shown.
                        stateView.showEmpty(response.getSvcCont().getErrorInfo());
                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    // Network and parse errors land here, and so do exceptions thrown inside the
                    // success handler above, since RxJava routes a failing onNext lambda to
                    // onError.
                    Logger.e(throwable, throwable.getMessage());
                    stateView.showRetry();
                });
        // Hands the subscription to BaseActivity through addSubscription.
        addSubscription(d);
    }

    /**
     * Draws one wrong record per row from item_wrong_notes_details; the stored activity is what
     * Glide is bound to.
     */
    public static class WrongNotesDetailsAdapter extends BaseQuickAdapter<WrongNoteDetailsBean.ReturnListBean, BaseViewHolder> {
        private Activity activity;


        public WrongNotesDetailsAdapter(Activity activity) {
            super(R.layout.item_wrong_notes_details);
            this.activity = activity;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WrongNoteDetailsBean.ReturnListBean obj) {
            // Row numbers are the adapter position plus one, so the first row shows "1".
            baseViewHolder.setText(R.id.tv_num, "" + (baseViewHolder.getAdapterPosition() + 1));
            baseViewHolder.setText(R.id.tv_subject, obj.getSubjectName());
            baseViewHolder.setText(R.id.tv_title, obj.getJobName());
            baseViewHolder.setText(R.id.tv_time_frame, obj.getFirstWrongtime());
            baseViewHolder.setText(R.id.tv_test_type, obj.getTestTypeName());


            HtmlTextView rightAnswer = baseViewHolder.getView(R.id.tv_right_answer);
            // Uses the same cleanup chain as the screen's main answer before rendering the row's
            // answer HTML.
            rightAnswer.setHtml(obj.getAnswerContent()
                            // 去掉无用数据  noScript
                            .replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                            // 去掉换行
                            .replaceAll("\n", "")
                            // 去掉无用数据 display none
                            .replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "")
                            // 去掉空格换行
                            .replaceAll("\\s*|\t|\r|\n", ""),
                    new HtmlHttpImageGetter(rightAnswer));
            // The picture view is made visible and loaded with Glide only when the record has a
            // non-empty path; Glide.with(activity) ties the load to the activity's lifecycle.
            if(!TextUtils.isEmpty(obj.getAnswerPicPath())){
                baseViewHolder.setVisible(R.id.img_answer_pic,true);
                Glide.with(activity).load(obj.getAnswerPicPath()).into((ImageView) baseViewHolder.getView(R.id.img_answer_pic));
            }
        }
    }
}
