/*
 * Shows one wrong-notes question in detail: the question HTML in a web view, the correct answer,
 * how many times it was answered wrong, and a three-column grid of the individual wrong records.
 * onCreate binds the views and reads paperId and paperLibId from the launching intent. It then
 * builds the grid in setView and only after that calls reqData, whose callback fills those views
 * from the server reply. A StateView switches between loading, content, empty and retry, and its
 * retry click calls reqData again. Tapping a record's answer button opens WrongNotDialogPad with
 * that record's answer picture path.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.AdvancedWebView;
import com.jalrolix.timeep.ui.wrongnotes.pad.dialog.WrongNotDialogPad;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

/**
 * 错题本详情
 **/
public class PadWrongNotesDetailsActivity extends com.library.base.BaseActivity {
    @Bind(R.id.tv_wrong_count)
    TextView mTvWrongCount;
    @Bind(R.id.webView_html_content)
    AdvancedWebView mWebView;//html解析显示
    @Bind(R.id.tv_right_answer)
    org.sufficientlysecure.htmltextview.HtmlTextView mRightAnswer;//html解析显示
    /**
     * 布局控件
     */
    private StateView stateView;//状态切换view
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    /**
     * 从上个activity获取参数
     */
    private String paperId;
    /**
     * Both ids come from intent extras and are sent unchanged in the request; without the extras
     * they stay null.
     */
    private String paperLibId;
    /**
     * 错题
     */
    private WrongNotesDetailsAdapter adapter;
    /**
     * Starts empty in setView and is replaced by the server list on success. The click handlers
     * index it by adapter position, so it has to line up with the adapter's data.
     */
    private List<WrongNoteDetailsBean.ReturnListBean> wrongNotes;

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void start(Context context, String paperId, String paperLibId) {
        Intent intent = new Intent(context, PadWrongNotesDetailsActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperLibId", paperLibId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_notes_details_wrongnot_pad);
        ButterKnife.bind(this);
        initHead();//自定义全局头部
        titletext.setText("错题本");//设置头部文字
        stateView = StateView.inject(this, true);//初始化加载状态控件
        if (getIntent() != null) {
            paperId = getIntent().getStringExtra("paperId");
            paperLibId = getIntent().getStringExtra("paperLibId");
        }
        // setView must run before reqData because the response callback uses the adapter and the
        // state view that setView prepares.
        setView();
        reqData();
    }

    private void setView() {
        wrongNotes = new ArrayList<>();
        stateView.showLoading();//显示加载状态
        stateView.setOnRetryClickListener(() -> reqData());//状态点击

        adapter = new WrongNotesDetailsAdapter(this);//错题
        rvView.setLayoutManager(new GridLayoutManager(PadWrongNotesDetailsActivity.this, 3, GridLayoutManager.VERTICAL, false));
        rvView.setNestedScrollingEnabled(false);
        rvView.setAdapter(adapter);
        // Both callbacks react only to the txt_answer view. Child clicks reach onItemChildClick
        // because the adapter registers txt_answer in convert. An empty answer picture path opens
        // no dialog, which matches the adapter hiding the button in that case.
        rvView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.txt_answer) {//校正答案
                    if (!TextUtils.isEmpty(wrongNotes.get(position).getAnswerPicPath())) {
                        WrongNotDialogPad wrongNotDialog = WrongNotDialogPad.newInstance(mContext, wrongNotes.get(position).getAnswerPicPath());
                        wrongNotDialog.show(getSupportFragmentManager(), "");
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.txt_answer) {//校正答案
                    if (!TextUtils.isEmpty(wrongNotes.get(position).getAnswerPicPath())) {
                        WrongNotDialogPad wrongNotDialog = WrongNotDialogPad.newInstance(mContext, wrongNotes.get(position).getAnswerPicPath());
                        wrongNotDialog.show(getSupportFragmentManager(), "");
                    }
                }
            }
        });
    }

    //请求数据
    private void reqData() {
        // The map carries the stored user id plus the two intent ids, sent under the service code
        // given to setupParams.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", FastData.getUserId());
        hashMap.put("paperId", paperId);
        hashMap.put("paperLibId", paperLibId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019121", hashMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // The TypeToken keeps the full generic ApiResponse<WrongNoteDetailsData> type
                    // so Gson can fill the nested data object.
                    ApiResponse<WrongNoteDetailsData> requestResult = new Gson().fromJson(response, new TypeToken<ApiResponse<WrongNoteDetailsData>>() {
                    }.getType());
                    // Content is shown only for a non-empty return list. An empty list falls
                    // through to the server's error text if there is one, and otherwise to the
                    // plain empty state.
                    if (requestResult != null && requestResult.getSvcCont() != null && requestResult.getSvcCont().getData() != null && requestResult.getSvcCont().getData().getReturnList().size() > 0) {
                        // When success() is false nothing is filled in, but the content state is
                        // still shown after this block.
                        if (requestResult.getSvcCont().success()) {
                            stateView.showContent();
                            wrongNotes = requestResult.getSvcCont().getData().getReturnList();
                            // addData appends to the adapter's existing data rather than replacing
                            // it.
                            adapter.addData(wrongNotes);
                            adapter.notifyDataSetChanged();
                            if (wrongNotes != null) {
                                // The count is the number of returned records, so three records
                                // give 答错3次.
                                mTvWrongCount.setText("答错" + wrongNotes.size() + "次");
                            }
                            //html解析显示
                            String html = "1." + requestResult.getSvcCont().getData().getFzPaperTitle();
                            // The OOXML pattern runs in DOTALL mode and removes blocks spanning
                            // lines; the div pattern's "(.*?)" stops at a line break.
                            String editReg = "(?s)<OOXML>(.*?)</OOXML>";
                            String title = html.replaceAll(editReg, "");
                            String div = "<div style=\\\"display:none\\\">(.*?)</div>";
                            title = title.replaceAll(div, "");
                            // Removes a line feed followed by any run of whitespace, '|' or spaces
                            // and then a carriage return, for example LF, two spaces, CR. The '|'
                            // inside the brackets is a literal character.
                            String linefeed = "\\n[\\s| ]*\\r";
                            title = title.replaceAll(linefeed, "");
                            // Removes every CRLF pair; where the pattern matches nothing, the
                            // empty replacement changes nothing.
                            linefeed = "(\\r\\n)*";
                            title = title.replaceAll(linefeed, "");
                            // Matches the same hidden div as the earlier pattern, whose escaped
                            // quotes match plain quotes. Here, though, the lazy any-character
                            // class also crosses the lone line feeds that the earlier (.*?) stops
                            // at.
                            div = "<div style=\"display:none\">[\\s\\S]*?</div>";
                            title = title.replaceAll(div, "");
                            // Drops img tags whose src starts with this fixed host and port, ends
                            // in gif and carries an empty PicRef attribute. The unescaped dot
                            // before gif matches any character.
                            div = "<img src=\"http://203.0.113.10:81[\\s\\S]*?.gif\" [\\s\\S]*? PicRef=\"\"/>";
                            title = title.replaceAll(div, "");
                            // With a null base URL, relative links and image paths in the title
                            // have nothing to resolve against.
                            mWebView.loadDataWithBaseURL(null, title, "text/html", "utf-8", null);
                            String editRegAnswer = "(?s)<OOXML>(.*?)</OOXML>";
                            String hmlJSStrAnswer = requestResult.getSvcCont().getData().getFzPaperAnswer().replaceAll(editRegAnswer, "");
                            hmlJSStrAnswer = hmlJSStrAnswer.replaceAll("\n", "");
                            String regex = "<div style=\\\"display:none\\\">(.*?)</div>";
                            hmlJSStrAnswer = hmlJSStrAnswer.replaceAll(regex, "");
                            // The whitespace-run branch already covers tab, CR and LF, so this
                            // strips every whitespace character from the answer HTML, spaces
                            // included.
                            hmlJSStrAnswer = hmlJSStrAnswer.replaceAll("\\s*|\t|\r|\n", "");
                            // HtmlHttpImageGetter fetches img sources over HTTP and draws them
                            // into the text view.
                            mRightAnswer.setHtml(hmlJSStrAnswer, new HtmlHttpImageGetter(mRightAnswer));
                        }
                        stateView.showContent();//显示内容
                    } else if (requestResult != null && requestResult.getSvcCont() != null && requestResult.getSvcCont().getErrorInfo() != null && requestResult.getSvcCont().getErrorInfo().length() > 0) {
                        stateView.showEmpty(requestResult.getSvcCont().getErrorInfo());//显示报错信息
                    } else {
                        stateView.showEmpty();//显示无内容状态
                    }

                }, throwable -> {
                    // Request errors are logged and the retry state is shown; its click listener
                    // from setView calls reqData again.
                    Logger.e(throwable, throwable.getMessage());
                    stateView.showRetry();//重试状态
                });
        addSubscription(disposable);
    }

    /**
     * 错题adapter
     */
    public static class WrongNotesDetailsAdapter extends BaseQuickAdapter<WrongNoteDetailsBean.ReturnListBean, BaseViewHolder> {
        private Activity activity;

        public WrongNotesDetailsAdapter(Activity activity) {
            super(R.layout.item_wrong_notes_details_wrongnot_pad);
            this.activity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, WrongNoteDetailsBean.ReturnListBean item) {
            // Numbers are one-based from the adapter position, so position 0 shows 1、.
            helper.setText(R.id.tv_num, helper.getAdapterPosition() + 1 + "、");
            helper.setText(R.id.tv_title, item.getJobName());
            helper.setText(R.id.tv_time_frame, item.getFirstWrongtime());
            helper.setText(R.id.tv_test_type, item.getTestTypeName());
            // Registering txt_answer as a child click target is what routes its taps to
            // onItemChildClick in the activity.
            helper.addOnClickListener(R.id.txt_answer);

            HtmlTextView tvRightAnswer = helper.getView(R.id.tv_right_answer);
            //解析正确答案标签
            String htmlStrAnswer = item.getAnswerContent();
            // This is the same answer cleanup the activity uses: hidden OOXML and div blocks are
            // removed, then all whitespace.
            htmlStrAnswer = htmlStrAnswer.replaceAll("(?s)<OOXML>(.*?)</OOXML>", "");
            htmlStrAnswer = htmlStrAnswer.replaceAll("\n", "");
            htmlStrAnswer = htmlStrAnswer.replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "");
            htmlStrAnswer = htmlStrAnswer.replaceAll("\\s*|\t|\r|\n", "");
            tvRightAnswer.setHtml(htmlStrAnswer, new HtmlHttpImageGetter(tvRightAnswer));
            // The button shows only when there is a picture to open, matching the check in the
            // activity's click handlers.
            if (!TextUtils.isEmpty(item.getAnswerPicPath())) {
                helper.getView(R.id.txt_answer).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.txt_answer).setVisibility(View.GONE);
            }
        }
    }
}
