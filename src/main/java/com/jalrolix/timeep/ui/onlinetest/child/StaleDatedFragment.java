/*
 * Shows one past-paper question in a WebView as a single HTML string: the question number and
 * title, the correct answer after a label, then the analysis after another label. getInstance
 * stores the bean and zero-based position in the arguments, onCreate reads them back, and
 * setupView builds the page when the view is inflated.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalrolix.timeep.R;
import com.library.base.BaseFragment;
import com.library.model.entity.TopicAnalyzeBean;

public class StaleDatedFragment extends BaseFragment {
    private int currentPosition;
    private TopicAnalyzeBean data;

    /**
     * Use this instead of the constructor; the keys "data" and "position" must match the ones
     * onCreate reads, and setupView dereferences data, so it is only non-null when the arguments
     * came from here.
     */
    public static StaleDatedFragment getInstance(TopicAnalyzeBean data, int
            currentPosition) {
        StaleDatedFragment testDetailFragment = new StaleDatedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("position", currentPosition);
        testDetailFragment.setArguments(bundle);
        return testDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (TopicAnalyzeBean) bundle.getSerializable
                    ("data");
            currentPosition = bundle.getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stale_dated, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        WebView webView = (WebView) view.findViewById(R.id.web_content);
        StringBuilder html = new StringBuilder();
        String content = data.getFzPaperTitle();
        // Numbers are one-based: position 0 gives "1、".
        html.append((currentPosition + 1) + "、");
        if (!TextUtils.isEmpty(content)) {
            html.append(content);
            // Keeps exactly two breaks before the next label: "Q<br>" gains one more, "Q" gains
            // two, and an empty title yields just "<br><br>".
            if (content.endsWith("<br>")) {
                html.append("<br>");
            } else {
                html.append("<br><br>");
            }
        } else {
            html.append("<br><br>");
        }
        String answer = data.getFzPaperAnswer();
        html.append("正确答案:");
        if (!TextUtils.isEmpty(answer)) {
            html.append(answer);
            if (answer.endsWith("<br>")) {
                html.append("<br>");
            } else {
                html.append("<br><br>");
            }
        } else {
            html.append("<br><br>");
        }
        String jiexi = data.getFzPaperJiexi();
        html.append("题目解析:");
        if (!TextUtils.isEmpty(jiexi)) {
            // Removes paragraphs holding only a non-breaking space so they add no blank lines; the
            // pattern has no regex metacharacters, so it matches literally.
            jiexi = jiexi.replaceAll("<p>\u00a0</p>", "");
            html.append(jiexi);
        }
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

}
