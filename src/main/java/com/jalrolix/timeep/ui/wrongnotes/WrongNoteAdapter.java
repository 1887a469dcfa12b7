/*
 * Renders each wrong-answer note as one page. The question HTML goes into a WebView and the
 * correct answer into an HtmlTextView that loads remote images, next to the error count,
 * difficulty and knowledge point. Both strings pass through regular expressions that strip OOXML
 * blocks, hidden divs and line breaks before they are shown. Taps on five child views are
 * registered so the adapter's child-click listener, set up in WrongNoteFragment, can act on them.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.WrongNote;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class WrongNoteAdapter extends BaseQuickAdapter<WrongNote, BaseViewHolder> {

    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    /**
     * The Context constructor loads both arrow drawables and gives them bounds equal to their
     * intrinsic size, which a drawable needs before it can be drawn outside an ImageView. The
     * list-only constructor leaves both fields null.
     */
    public WrongNoteAdapter(Context context, List<WrongNote> data) {
        super(R.layout.item_wrong_note_detail, data);
        iconArrowUp = context.getResources().getDrawable(R.drawable.icon_online_arrow_up);
        iconArrowUp.setBounds( 0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = context.getResources().getDrawable(R.drawable.icon_online_arrow_down);
        iconArrowDown.setBounds( 0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
    }

    public WrongNoteAdapter(List<WrongNote> data) {
        super(R.layout.item_wrong_note_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrongNote item) {
        WebView webView = (WebView) helper.getView(R.id.webView_html_content);
        // An item with an empty title clears what a recycled view kept from its previous row. The
        // placeholder notes created in WrongNoteFragment.onEvent fall here until real data
        // replaces them.
        if(!TextUtils.isEmpty(item.getFzPaperTitle())) {
            // The first four replacements run on the title alone. The result in parentheses is
            // then prefixed with the 1-based position and a dot, so row 0 with title "abc" becomes
            // "1.abc", and the last two replacements run on that whole string. "(?s)" lets an
            // OOXML block span lines, while the first hidden-div pattern matches within one line
            // only; the later [\s\S] pattern also catches hidden divs that span lines.
            String content = (helper.getAdapterPosition() + 1 + "." + item.getFzPaperTitle()
                    .replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")//把<OOXML>(.*?)</OOXML>
                    .replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "")//把<div style=\"display:none\">(.*?)</div>
                    .replaceAll("\\n[\\s| ]*\\r", "")
                    .replaceAll("(\\r\\n)*", ""))
                    .replaceAll("<div style=\"display:none\">[\\s\\S]*?</div>", "")
                    .replaceAll("<img src=\"http://203.0.113.85:81[\\s\\S]*?.gif\" [\\s\\S]*? PicRef=\"\"/>", "");
            // With a null base URL, relative links in the question are not resolved against any
            // host.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

            // The count is shown inside a fixed phrase; an error count of 3 gives "答错3次".
            helper.setText(R.id.tv_wrong_count, "答错" + item.getErrorCount() + "次");

            HtmlTextView tvRight = (HtmlTextView) helper.getView(R.id.tv_right_answer);

            // The final pattern deletes carriage returns only; spaces between words and inside tags
            // are kept. getFzPaperAnswer must not return null.
            tvRight.setHtml(item.getFzPaperAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                    .replaceAll("\n", "").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "").replaceAll("\r", ""), new HtmlHttpImageGetter(tvRight));
            helper.setText(R.id.tv_difficulty, item.getQstDificulty());
            helper.setText(R.id.tv_knowledge_point, item.getQstKey());
            // Registering these five ids makes the adapter report taps on them to the
            // OnItemChildClickListener in WrongNoteFragment.setView, which branches on the view
            // id.
            helper.addOnClickListener(R.id.tv_delete);
            helper.addOnClickListener(R.id.tv_check_analyze);
            helper.addOnClickListener(R.id.tv_wrong_count);
            helper.addOnClickListener(R.id.tv_excellent_answer);
            helper.addOnClickListener(R.id.tv_recommend);

        } else {
            // Every view set in the other branch is reset here, including the WebView, which gets
            // an empty page.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            helper.setText(R.id.tv_wrong_count, "");
            helper.setText(R.id.tv_right_answer, "");
            helper.setText(R.id.tv_difficulty, "");
            helper.setText(R.id.tv_knowledge_point, "");
        }
    }

    /**
     * Wraps body HTML in a page whose viewport is the device width with zoom off, whose images are
     * capped at the screen width, and which loads MathJax configured for MathML and HTML, with
     * Office and MathML namespaces declared on the html element.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head lang=\"en\">" +
                "<meta name=\"viewport\" " +
                "content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=MML_HTMLorMML-full\" id=\"\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";

        String html = "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">"
                + head + "<body>" + bodyHTML + "</body></html>";
        return html;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
