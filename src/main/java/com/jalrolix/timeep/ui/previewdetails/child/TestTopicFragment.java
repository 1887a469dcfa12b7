/*
 * Overrides show to number the questions and keep an input for each unanswered one, keyed by
 * paperId. One submit button sends all of them as a JSON string and then reloads, so the answered
 * questions come back with their results.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.ApiConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试题目 tab of a lesson preview: the period's questions, each with an answer field until it is
 * answered, then with the answer given, the right one and the analysis. The answers go in with
 * submitExamAnswer.
 */
public class TestTopicFragment extends PreviewTabFragment {

    public static TestTopicFragment newInstance(int periodId, String id, String preLessonId, int learnId, String classId) {
        TestTopicFragment fragment = withArgs(new TestTopicFragment(), "测试题目", ApiConstants.findResouceTm, periodId);
        Bundle args = fragment.getArguments();
        args.putString("id", id);
        args.putString("preLessonId", preLessonId);
        args.putInt("learnId", learnId);
        args.putString("classId", classId);
        return fragment;
    }

    @Override
    protected void show(JsonArray items) {
        // Local to this render, so each reload builds a new map and new fields.
        Map<String, EditText> inputs = new HashMap<>();
        int i = 1;
        for (JsonElement item : items) {
            JsonObject question = item.getAsJsonObject();
            // Numbering starts at 1 and counts answered and unanswered questions alike; for
            // example, the third item reads "3. " followed by its title.
            line(i++ + ". " + question.get("title").getAsString());
            // The presence of myAnswer alone marks a question as answered, so answer and analysis
            // must then be present as well.
            if (question.has("myAnswer")) {
                line("我的答案：" + question.get("myAnswer").getAsString() + "  正确答案：" + question.get("answer").getAsString());
                line("解析：" + question.get("analysis").getAsString());
            } else {
                EditText input = new EditText(getActivity());
                content.addView(input);
                // Two questions with the same paperId share one entry, and only the last field is
                // sent.
                inputs.put(question.get("paperId").getAsString(), input);
            }
        }
        // When every question is answered, no submit button is added.
        if (inputs.isEmpty()) {
            return;
        }
        Button submit = new Button(getActivity());
        submit.setText("提交答案");
        submit.setOnClickListener(v -> {
            JsonArray answers = new JsonArray();
            for (Map.Entry<String, EditText> input : inputs.entrySet()) {
                JsonObject answer = new JsonObject();
                answer.addProperty("paperId", input.getKey());
                answer.addProperty("answer", input.getValue().getText().toString());
                answers.add(answer);
            }
            Map<String, Object> params = new HashMap<>();
            // Sent as one string such as [{"paperId":"p1","answer":"B"}]; send adds userId and
            // every id argument.
            params.put("answers", answers.toString());
            send(ApiConstants.submitExamAnswer, params, data -> {
                showToast("答案提交成功!");
                load();
            });
        });
        content.addView(submit);
    }
}
