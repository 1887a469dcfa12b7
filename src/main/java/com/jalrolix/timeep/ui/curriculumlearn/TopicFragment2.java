/*
 * Shows one question inside a paged quiz. The arguments bundle written by getInstance is read in
 * onCreate, and setupView then renders the question. The question text is wrapped into an HTML
 * page and loaded into the WebView. For paper type "0", four option labels are also shown and act
 * as a single-choice group. The host reads the chosen answer back through getData, which writes it
 * into the same ItemBankObj that was passed in. setData swaps in a new question and renders it
 * again. WebView pause, resume and teardown follow the fragment lifecycle.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.AdvancedWebView;
import com.library.base.BaseFragment;
import com.library.model.entity.ItemBankObj;

public class TopicFragment2 extends BaseFragment implements View.OnClickListener, AdvancedWebView.Listener {
    /**
     * position is zero-based and total is the question count; together they give the "n/total"
     * label.
     */
    private ItemBankObj detailObj;
    private int position, total;
    private boolean modify;
    @Bind({R.id.tv_A, R.id.tv_B, R.id.tv_C, R.id.tv_D})
    TextView[] textViews;
    @Bind(R.id.tv_topic_index)
    TextView tv_topic_index;
    @Bind(R.id.layout_option1)
    LinearLayout layoutOption;
    @Bind(R.id.webView)
    WebView webView;

    /**
     * The bundle keys must match the ones read in onCreate. "Exam" holds the question, and the
     * item must be Parcelable.
     */
    public static TopicFragment2 getInstance(ItemBankObj obj, int position, int total, boolean modify) {
        TopicFragment2 testNoteFragment = new TopicFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Exam", obj);
        bundle.putInt("position", position);
        bundle.putBoolean("modify", modify);
        bundle.putInt("total", total);
        testNoteFragment.setArguments(bundle);
        return testNoteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, detailObj stays null and setupView draws nothing.
        if (getArguments() != null) {
            detailObj = (ItemBankObj) bundle.get("Exam");
            position = bundle.getInt("position");
            modify = bundle.getBoolean("modify");
            total = bundle.getInt("total");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic2, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }


    /**
     * Uses the bound views, so it must run after ButterKnife.bind; onCreateView and setData both
     * call it with views in place.
     */
    private void setupView() {
        if (detailObj != null) {
            if (!TextUtils.isEmpty(detailObj.getFzPaperTitle())) {
                // The non-greedy (?s) pattern drops every <OOXML>…</OOXML> block, even one that
                // spans lines, and then all newlines are removed. For example, at position 2 the
                // title "A<OOXML>x\ny</OOXML>B" becomes "3.AB".
                webView.loadDataWithBaseURL(null, getHtml((position + 1) + "." + detailObj.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>","").replaceAll("\n", "")), "text/html", "UTF-8", null);
            }
            // Only type "0" shows the option row and makes the labels clickable; any other type
            // leaves the row as the layout sets it.
            if (detailObj.getPaperType().equals("0")) {
                layoutOption.setVisibility(View.VISIBLE);
                for (TextView i : textViews) {
                    i.setOnClickListener(this);
                }
                // Clears any earlier highlight first, because setData can reuse these same labels
                // for a different question.
                for (TextView tv : textViews) {
                    tv.setSelected(false);
                }
                // Restores a saved answer by matching it exactly against each label's text. The
                // break keeps at most one label selected.
                if (!TextUtils.isEmpty(detailObj.getAnswerContent())) {
                    for (TextView tv : textViews) {
                        if (detailObj.getAnswerContent().equals(tv.getText().toString())) {
                            tv.setSelected(true);
                            break;
                        }
                    }
                }
            }
            // For example, position 2 with total 10 shows "3/10".
            tv_topic_index.setText((position + 1) + "/" + total);
        }
    }

    /**
     * Builds a full page: the viewport meta and img rule make images scale down to the screen
     * width, the MathJax scripts typeset MathML, and the xmlns declarations cover Office and
     * MathML prefixes that may appear in the body.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"http://www.school-portal.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the WebView from its parent before destroying it. This runs before unbind
        // because unbind sets the field to null.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Mutates and returns the same object. The trimmed text of a selected label becomes the
     * answer; if several are selected the last wins, and if none is, the answer is left unchanged.
     */
    public ItemBankObj getData() {
        if (detailObj.getPaperType().equals("0")) {
            for (TextView tv : textViews) {
                if (tv.isSelected()) {
                    detailObj.setAnswerContent(tv.getText().toString().trim());
                }
            }
        }
        return detailObj;
    }

    /**
     * Call only once the view exists, since setupView touches the bound views whenever the new
     * object is non-null.
     */
    public void setData(ItemBankObj jobDetailObj) {
        this.detailObj = jobDetailObj;
        setupView();
    }

    public int getWorkType() {

        // Throws NumberFormatException if the paper type is not a plain integer string.
        return Integer.parseInt(detailObj.getPaperType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextTopic:
                break;
            default:
                // Every other view that reaches here is an option label. Clearing all four before
                // selecting the clicked one keeps the choice single.
                for (TextView tv : textViews) {
                    tv.setSelected(false);
                }
                view.setSelected(true);
                break;
        }

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // Resumes the WebView after the fragment; onPause pauses it before the fragment, so
        // WebView work stops while the page is hidden.
        webView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

}
