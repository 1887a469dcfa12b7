/*
 * Renders a question as a stem plus one radio button per option, inside a layout inflated from
 * questionview. setBaseQuestion stores the question and runs initView, which sets the stem and
 * shows the checkbox or analyze button according to the question's flags. It then splits the
 * option string on "###" into RadioButtons. Each button records its checked state into
 * selectorList at its own index.
 */
package com.jalrolix.timeep.custom.question.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.question.bean.BaseQuestion;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceView extends LinearLayout {

    private BaseQuestion baseQuestion;
    TextView questionStemsTxt;
    LinearLayout questionContentLyt;
    RadioGroup rg;
    LayoutInflater inflater;

    EditText questionScoreEdit;
    CheckBox wholeAddBtn;
    Button questionAnalyzeBtn;
    Button questionCommentBtn;
    private List<String> selectorList = new ArrayList<>();
    Context mContext;

    /**
     * The layout is inflated before any lookup, because findViewById on this view only sees
     * children that have already been attached.
     */
    public SingleChoiceView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        context.getTheme();
        inflaterLayout(context);

        questionStemsTxt = (TextView) findViewById(R.id.questionStemsTxt);
        questionContentLyt = (LinearLayout) findViewById(R.id.questionContentLyt);


        wholeAddBtn = (CheckBox) findViewById(R.id.wholeAddBtn);
        questionAnalyzeBtn = (Button) findViewById(R.id.questionAnalyzeBtn);
    }

    public SingleChoiceView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    protected void inflaterLayout(Context ctx) {
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout directly to this LinearLayout.
        LayoutInflater.from(ctx).inflate(R.layout.questionview, this, true);
    }

    public BaseQuestion getBaseQuestion() {
        return baseQuestion;
    }

    /**
     * Nothing is shown until this is called; initView dereferences the question, so a null
     * argument throws.
     */
    public void setBaseQuestion(BaseQuestion baseQuestion) {
        this.baseQuestion = baseQuestion;
        initView();
    }

    private void initView() {

        questionStemsTxt.setText(baseQuestion.getQuestionStems());

        // The flags only switch views to visible. When a flag is false, the view keeps whatever
        // visibility the layout gives it.
        if (baseQuestion.isSelectable()) {
            wholeAddBtn.setVisibility(View.VISIBLE);
        }

        if (baseQuestion.isJxable()) {
            questionAnalyzeBtn.setVisibility(View.VISIBLE);

            questionAnalyzeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "这个按钮可以弹出系统解析", Toast.LENGTH_LONG).show();
                }
            });
        }

        // A new RadioGroup is built and appended to questionContentLyt on each initView call.
        rg = new RadioGroup(mContext);
        rg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rg.setOrientation(LinearLayout.VERTICAL);

        // options are separated by "###"
        final String[] selectorStr = baseQuestion.getQuestionSelector().split("###");

        // For "A###B###C" there are three options, with button ids 0, 1 and 2 and selectorList
        // ["A","B","C"]. String.split drops trailing empty pieces, so "A###B###" gives two
        // options.
        for (int i = 0; i < selectorStr.length; i++) {
            selectorList.add(i, selectorStr[i]);

            RadioButton rb = new RadioButton(mContext);
            // The id doubles as the index into selectorList that the listener below uses.
            rb.setId(i);
            rb.setChecked(false);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The option text at this index is replaced by "true" or "false". Tapping B
                    // and then C turns ["A","B","C"] into ["A","false","true"], because the group
                    // unchecks B when C is checked.
                    selectorList.set(buttonView.getId(), isChecked + "");
                }
            });
            rb.setText(selectorStr[i]);
            rg.addView(rb, i);
        }

        questionContentLyt.addView(rg);
    }

}
