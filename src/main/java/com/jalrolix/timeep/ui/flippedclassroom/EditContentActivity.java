/*
 * Shows a screen where the user types a course summary: onCreate loads the layout, binds the views
 * and sets the title and click handlers. Submitting non-empty text hands it to
 * MFlippedPublishStep1Activity through its static showContent method and closes this screen, so no
 * activity result carries it back; cancel just closes.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.common.utils.Utils;

/**
 *  编辑详情
 * */
public class EditContentActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.edit_content)
    EditText edit_content;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_submit)
    TextView tv_submit;

    /**
     * No extras are passed, so nothing from the caller prefills the text field.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditContentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Utils.isPad2(activity)) {
            Log.e("@@##","+++++++ispad+++mfc");
            setContentView(R.layout.activity_ipad_edit_content);
            ButterKnife.bind(this);
        }else {
            setContentView(R.layout.activity_ipad_edit_content);
            ButterKnife.bind(this);
        }
        initHead();
        setupView();

    }

    private void setupView(){
        tv_action_title.setText("添加课程简介");
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // Both buttons share this one handler, told apart by view id; any other id falls to
        // default and does nothing.
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                String summary = edit_content.getText().toString();
                // Only a zero-length string is refused: text made only of spaces passes isEmpty
                // and is sent on.
                if (summary.isEmpty()){
                    Toast.makeText(mContext, "请输入课程简介！",Toast.LENGTH_SHORT).show();
                }else {
                    MFlippedPublishStep1Activity.showContent(summary);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
