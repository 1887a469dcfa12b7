/*
 * Lists wrong-note questions, one card per WrongNote. For each card, convert loads the numbered,
 * cleaned question HTML into a WebView. It then fills in the wrong count, the cleaned correct
 * answer, the difficulty and the knowledge point, and registers five child views for click
 * callbacks. A card whose title is empty is cleared instead. The Context constructor also loads
 * two arrow drawables with their bounds set, getHtml wraps a fragment in a full HTML page with
 * MathJax scripts, and item ids are simply positions.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.WrongNote;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PadWrongNoteAdapter extends BaseQuickAdapter<WrongNote, BaseViewHolder> {
    /**
     * Both arrows are loaded only by the Context constructor; the list-only constructor leaves
     * them null.
     */
    private Drawable iconArrowDown;//折叠状态的下拉箭头
    private Drawable iconArrowUp;//展开状态的上拉箭头
    /**
     * Reassigned on every convert call, so it holds the view of whichever card was bound last.
     */
    private ImageView imgNext;


    public PadWrongNoteAdapter(Context context, List<WrongNote> objects) {
        super(R.layout.item_wrong_note_detail_pad, objects);
        iconArrowUp = context.getResources().getDrawable(R.drawable.icon_jiexi_arrow_up);
        // Bounds are set to the intrinsic size so the drawable is drawn at its natural size.
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = context.getResources().getDrawable(R.drawable.down_blue);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());

    }

    public PadWrongNoteAdapter(List<WrongNote> objects) {
        super(R.layout.item_wrong_note_detail_pad, objects);

    }

    @Override
    protected void convert(BaseViewHolder helper, WrongNote item) {
        WebView webView = helper.getView(R.id.webView_html_content);
        imgNext = helper.getView(R.id.img_next);
        // Rows with an empty title clear the content a recycled view kept from its previous
        // row.
        if (!TextUtils.isEmpty(item.getFzPaperTitle())) {
            //html解析显示
            String html = helper.getAdapterPosition() + 1 + "." + item.getFzPaperTitle();
            String editReg = "(?s)<OOXML>(.*?)</OOXML>";//用于替换掉内容字串
            String title = html.replaceAll(editReg, "");
            String div = "<div style=\\\"display:none\\\">(.*?)</div>";//用于替换掉内容字串
            title = title.replaceAll(div, "");
            // Removes a line feed, then a run of whitespace, '|' or spaces, then a carriage
            // return, for example LF, two spaces, CR.
            String linefeed = "\\n[\\s| ]*\\r";//用于替换掉回车换行字串
            title = title.replaceAll(linefeed, "");
            // Removes CRLF pairs; empty matches are replaced by nothing, so they change nothing.
            linefeed = "(\\r\\n)*";//用于替换掉回车换行字串
            title = title.replaceAll(linefeed, "");
            div = "<div style=\"display:none\">[\\s\\S]*?</div>";//用于替换掉内容字串
            title = title.replaceAll(div, "");
            // Drops img tags with this fixed host and port, a gif ending and an empty PicRef
            // attribute.
            div = "<img src=\"http://203.0.113.10:81[\\s\\S]*?.gif\" [\\s\\S]*? PicRef=\"\"/>";
            title = title.replaceAll(div, "");
            webView.loadDataWithBaseURL(null, title, "text/html", "utf-8", null);
            helper.setText(R.id.tv_wrong_count, "答错" + item.getErrorCount() + "次");
            HtmlTextView tvRightAnswer = helper.getView(R.id.tv_right_answer);
            //解析正确答案标签
            String htmlStrAnswer = item.getFzPaperAnswer();
            // Unlike the activity's version, this cleanup removes only LF and CR, so spaces inside
            // the answer survive.
            htmlStrAnswer = htmlStrAnswer.replaceAll("(?s)<OOXML>(.*?)</OOXML>", "");
            htmlStrAnswer = htmlStrAnswer.replaceAll("\n", "");
            htmlStrAnswer = htmlStrAnswer.replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "");
            htmlStrAnswer = htmlStrAnswer.replaceAll("\r", "");
            tvRightAnswer.setHtml(htmlStrAnswer, new HtmlHttpImageGetter(tvRightAnswer));

            // These child ids are registered only for cards with a title, so only those cards
            // report taps to the adapter's child click listener.
            helper.setText(R.id.tv_difficulty, item.getQstDificulty());
            helper.setText(R.id.tv_knowledge_point, item.getQstKey());
            helper.addOnClickListener(R.id.tv_delete);//删除错题
            helper.addOnClickListener(R.id.tv_check_analyze);//查看解析
            helper.addOnClickListener(R.id.tv_wrong_count);//错题记录
            helper.addOnClickListener(R.id.tv_excellent_answer);//优秀答疑
            helper.addOnClickListener(R.id.tv_recommend);//推荐
        } else {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            helper.setText(R.id.tv_wrong_count, "");
            // setText on the HtmlTextView replaces any answer HTML left from an earlier bind.
            helper.setText(R.id.tv_right_answer, "");
            helper.setText(R.id.tv_difficulty, "");
            helper.setText(R.id.tv_knowledge_point, "");
        }
    }


    /**
     * Puts str in a body under a head that holds a no-zoom viewport, a style capping images at the
     * page width, and two MathJax script tags: one from a CDN and one from a relative js path.
     */
    private String getHtml(String str) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=MML_HTMLorMML-full\" id=\"\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";
        String html = "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head + "<body>" + str + "</body></html>";
        return html;
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list, not a particular note.
        return position;
    }


}
