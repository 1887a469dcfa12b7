/*
 * Shows three fixed single-choice questions in a container, with a confirm button below them.
 * onCreateView binds the button and container and registers the click handler before it calls
 * loadQuestion, which needs both views bound first. loadQuestion rebuilds the container and turns
 * the button blue. A click turns the button grey, shows a long toast and empties the container. If
 * the host is OnlineWorkFragmentrActivity, the click also calls onFragmentItemClick with an empty
 * string and 4.
 */
package com.jalrolix.timeep.custom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OnlineWorkFragmentrActivity;
import com.jalrolix.timeep.custom.question.bean.BaseQuestion;
import com.jalrolix.timeep.custom.question.view.SingleChoiceView;

public class HomeWorkQueryFragment extends BaseFragment {

    private Button queryBtn;
    private Button previewBtn;
    private Button sureBtn;
    private LinearLayout questionLyt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homeworkqueryfragment, container, false);

        sureBtn = (Button)view.findViewById(R.id.sureBtn);
        sureBtn.setClickable(false);
        questionLyt = (LinearLayout)view.findViewById(R.id.questionLyt);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureBtn.setBackgroundResource(R.drawable.graybutton);
                sureBtn.setClickable(false);

                Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_LONG).show();

                // Removes the answered questions; only another loadQuestion call brings them and
                // the blue button back.
                questionLyt.removeAllViews();
                if(getActivity() instanceof OnlineWorkFragmentrActivity){
                    ((OnlineWorkFragmentrActivity)getActivity()).onFragmentItemClick("", 4);
                }
            }
        });

        loadQuestion();

        return view;
    }

    /**
     * Clears the container first, so repeated calls replace the questions instead of stacking
     * them; each call adds exactly three views and ends by enabling the button.
     */
    public void loadQuestion(){
        questionLyt.removeAllViews();
        SingleChoiceView singleChoiceView = new SingleChoiceView(getActivity());
        BaseQuestion baseQuestion = new BaseQuestion();
        baseQuestion.setQuestionStems("1.今年春夏我国中南地区遭遇了严重干旱,播种在干旱地里的种子很难萌发，主要是因为缺少种子萌发所需要的(    )");
        // All answer options go into one string with "###" between them, here four options, A to
        // D.
        baseQuestion.setQuestionSelector("A. 水分 ###B．适宜温度###C．空气###D．活的胚");
        baseQuestion.setJxable(true);
        baseQuestion.setSelectable(true);
        singleChoiceView.setBaseQuestion(baseQuestion);
        questionLyt.addView(singleChoiceView);

        // A fresh view and question are built for each item because a View can have only one
        // parent, so passing the previous instance to addView again would throw.
        singleChoiceView = new SingleChoiceView(getActivity());
        baseQuestion = new BaseQuestion();
        baseQuestion.setQuestionStems("2.鲫鱼、虾、蚌、蟹都生活在水中，若将它们分成两类，其依据是(    )");
        baseQuestion.setQuestionSelector("A．是否用肺呼吸###B．有无脊柱###C．体温是否恒定###D．是否胎生");
        baseQuestion.setJxable(true);
        baseQuestion.setSelectable(true);
        singleChoiceView.setBaseQuestion(baseQuestion);
        questionLyt.addView(singleChoiceView);

        singleChoiceView = new SingleChoiceView(getActivity());
        baseQuestion = new BaseQuestion();
        baseQuestion.setQuestionStems("3.陆地生活的动物体表一般都有防止水分散失的结构，以适应陆地干燥气候， 下列哪项结构不具有这种功能(    )  ");
        baseQuestion.setQuestionSelector(" A．蚯蚓的刚毛###B．蛇的鳞片###C．蝗虫的外骨骼###D．蜥蜴的细鳞");
        baseQuestion.setJxable(true);
        baseQuestion.setSelectable(true);
        singleChoiceView.setBaseQuestion(baseQuestion);
        questionLyt.addView(singleChoiceView);

        sureBtn.setClickable(true);
        sureBtn.setBackgroundResource(R.drawable.bluebutton);
    }
}
