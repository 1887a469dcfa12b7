/*
 * Shows one multiple-choice question with four options and a radio group, built from an
 * AnswerBean. newInstance copies the index, title, answer, total and options into arguments, and
 * onCreate reads them back. onCreateView then binds the views, wires the listeners and fills the
 * text. Previous and next taps keep topicIndex within zero to total minus one. A checked radio
 * button is mapped to a letter from A to D and passed to answerTopic.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.ContactExchangeEvent;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class TopicFragment extends BaseFragment implements IEventBus, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.tv_topic_type)
    TextView tv_topic_type;
    @Bind(R.id.tv_topic_index)
    TextView tv_topic_index;
    @Bind(R.id.tv_topic_dec)
    TextView tv_topic_dec;
    @Bind(R.id.tv_option_a)
    TextView tv_option_a;
    @Bind(R.id.tv_option_b)
    TextView tv_option_b;
    @Bind(R.id.tv_option_c)
    TextView tv_option_c;
    @Bind(R.id.tv_option_d)
    TextView tv_option_d;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.btn_a)
    RadioButton btn_a;
    @Bind(R.id.btn_b)
    RadioButton btn_b;
    @Bind(R.id.btn_c)
    RadioButton btn_c;
    @Bind(R.id.btn_d)
    RadioButton btn_d;
    @Bind(R.id.nextTopic)
    ImageView nextTopic;
    @Bind(R.id.backTopic)
    ImageView backTopic;
    private int topicIndex;
    /**
     * Must hold at least four entries, because setTopic reads indexes 0 to 3 directly.
     */
    private String[] options;
    private String topicTitle = "";
    private String answer = "";
    /**
     * Count kept as a string; it is shown after the slash and parsed with Integer.valueOf in
     * onClick, so it must hold a decimal number.
     */
    private String total = "";

    View rootView;

    /**
     * Copies every value into arguments so onCreate can read them after the fragment is recreated;
     * answerBean must not be null.
     */
    public static TopicFragment newInstance(AnswerBean answerBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("topicIndex", answerBean.getTopicIndex());
        bundle.putString("topicTitle", answerBean.getTopicTitle());
        bundle.putString("answer", answerBean.getAnswer());
        bundle.putString("total", answerBean.getTotal());
        bundle.putStringArray("options", answerBean.getOptions());

        TopicFragment topicFragment = new TopicFragment();
        topicFragment.setArguments(bundle);
        return topicFragment;
    }

    ArrayList<AnswerBean> arrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment not made through newInstance has no arguments, so these reads need
        // newInstance to have been used.
        topicIndex = getArguments().getInt("topicIndex");
        topicTitle = getArguments().getString("topicTitle");
        answer = getArguments().getString("answer");
        total = getArguments().getString("total");
        options = getArguments().getStringArray("options");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_topic, container, false);
        // Binding must come before initView and setTopic, which use the bound fields.
        ButterKnife.bind(this, rootView);

        arrayList = new ArrayList<>();

        initView();
        setTopic();

        return rootView;
    }

    private void initView() {
        nextTopic.setOnClickListener(this);
        backTopic.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void setTopic() {
        tv_topic_dec.setText(topicTitle);

        tv_option_a.setText(options[0]);
        tv_option_b.setText(options[1]);
        tv_option_c.setText(options[2]);
        tv_option_d.setText(options[3]);

        // Shows the position counting from one, over the total: topicIndex 0 with total "10" shows
        // 1/10.
        tv_topic_index.setText((topicIndex + 1) + "" + "/" + total);
    }

    @Subscribe
    public void onEvent(ContactExchangeEvent event) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTopic:
                // Stops at 0, so back on the first question does nothing.
                if (topicIndex > 0) {
                    topicIndex--;
                }
                break;
            case R.id.nextTopic:
                // With total "10", topicIndex stops at 9; a total that is not a number makes
                // Integer.valueOf throw NumberFormatException.
                if (topicIndex < Integer.valueOf(total) - 1) {
                    topicIndex++;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; if the view is recreated, onCreateView binds them again.
        ButterKnife.unbind(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches on the group's current checked id rather than checkedId. A cleared group
        // returns -1, which falls to default and sends no letter.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.btn_a:
                answerTopic("A");
                break;
            case R.id.btn_b:
                answerTopic("B");
                break;
            case R.id.btn_c:
                answerTopic("C");
                break;
            case R.id.btn_d:
                answerTopic("D");
                break;
            default:
                break;
        }
    }

    private void answerTopic(String answerString) {
        // Writes the chosen letter to the error-level log under the tag Answer=.
        Log.e("Answer=", answerString);
    }
}
