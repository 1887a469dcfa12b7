/*
 * Shows answers waiting for a teacher's score, one page at a time: the question HTML in a WebView,
 * the answer in a disabled field, and five score choices in a radio group. startTeacherScore takes
 * the list and wires the previous and next arrows. castTeacherScore draws the entry at index and
 * attaches listeners that write text and score changes back into that entry. resetSequence greys
 * the arrows at either end. checkScoreResult looks for entries still at -1, getList returns the
 * edited list, and getPhotoPath saves a PNG of the current question.
 */
package com.jalrolix.timeep.homework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.homework.bean.OnlineJobCorrectAnswerInfo;
import com.jalrolix.timeep.homework.bean.WkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class NewZyViewTeacherScore extends RelativeLayout {
    private Context mContext;
    private LinearLayout answerAreaLyt;
    private TextView countTxt;
    private TextView previousTxt;
    private TextView nextTxt;
    private EditText answerAreaTxt;
    private WebView questionContentView;
    private RadioGroup scoreGroup;
    private RadioButton scoreRb0;
    private RadioButton scoreRb1;
    private RadioButton scoreRb2;
    private RadioButton scoreRb3;
    private RadioButton scoreRb4;
    private CheckBox selectCb;

    private int index = 0;// 用于存储当前页
    private int count = 0;// 用于存储一共有多少页

    /**
     * The list is held by reference: the listeners edit its entries in place and getList returns
     * this same list, so the caller sees every score chosen here.
     */
    private List<OnlineJobCorrectAnswerInfo> teacherScoreQuestion;
    /**
     * The watcher currently on answerAreaTxt, kept so the next castTeacherScore can detach it
     * before attaching a new one.
     */
    private TextWatcher answerWatcher;

    public NewZyViewTeacherScore(Context context){
        this(context,null);
    }

    public NewZyViewTeacherScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // In the layout editor nothing is inflated, and every child field stays null.
        if (isInEditMode()) return;
        LayoutInflater.from(context).inflate(R.layout.newzyview_teacherscore,this,true);

        answerAreaLyt = (LinearLayout)findViewById(R.id.answerAreaLyt);
        countTxt = (TextView)findViewById(R.id.countTxt);
        previousTxt = (TextView)findViewById(R.id.previousTxt);
        nextTxt = (TextView)findViewById(R.id.nextTxt);
        answerAreaTxt = (EditText)findViewById(R.id.answerAreaTxt);
        questionContentView = (WebView) findViewById(R.id.questionContentView);
        scoreGroup = (RadioGroup)findViewById(R.id.scoreGroup);

        answerAreaTxt.setEnabled(false);
    }


    /**
     * Requires a non-null list. With an empty list, count is 0, nothing is drawn and neither arrow
     * gets a click listener.
     */
    public void startTeacherScore(List<OnlineJobCorrectAnswerInfo> teacherScoreQuestion){
        this.teacherScoreQuestion = teacherScoreQuestion;
        count = teacherScoreQuestion.size();
        if (count>0){
            castTeacherScore();
            previousTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnClickListener makes the view clickable again, so guard the bounds here
                    if (index <= 0) return;
                    index--;
                    castTeacherScore();
                }
            });
            nextTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard at the upper end: with count 3, index 2 is the last page, so a
                    // tap there changes nothing.
                    if (index >= count - 1) return;
                    index++;
                    castTeacherScore();
                }
            });
        }
    }

    //为答题模式修改显示的view
    public void alreadyState() {
        // Each radio button is disabled as well, because the buttons take their own clicks and an
        // unclickable group alone does not stop them.
        scoreGroup.setClickable(false);
        for (int i = 0; i < scoreGroup.getChildCount(); i++) {
            scoreGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Draws the entry at index. index must lie in 0..count-1, and startTeacherScore must already
     * have set the list.
     */
    public void castTeacherScore(){

        Log.i("newzylog", "*************************************************");
        OnlineJobCorrectAnswerInfo tempOPA = teacherScoreQuestion.get(index);

        // Removes every OOXML block from the title and stores the result back in the entry. The
        // match is lazy and (?s) lets it cross newlines, so "a<OOXML>x</OOXML>b<OOXML>y</OOXML>c"
        // becomes "abc" rather than losing the b.
        tempOPA.setFzPaperTitle(tempOPA.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>",""));
        questionContentView.loadDataWithBaseURL(null, tempOPA.getFzPaperTitle(), "text/html", "utf-8", null);
        Log.i("newzylog", tempOPA.getAnswerContent());
        answerAreaTxt.setEnabled(false);
        // The watcher left from the previous page still fires on this setText. It reads index at
        // that moment, so it stores the trimmed text into the current entry.
        answerAreaTxt.setText(tempOPA.getAnswerContent());
        // The watcher from the previous page is removed. It reads index when it fires, so it
        // writes into the entry for the current page.
        answerAreaTxt.removeTextChangedListener(answerWatcher);
        answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                teacherScoreQuestion.get(index).setAnswerContent(answerAreaTxt.getText().toString().trim());
            }
        };
        answerAreaTxt.addTextChangedListener(answerWatcher);
        // Only the scores -1, 0, 60, 80 and 100 select a button; any other score leaves the
        // previous page's selection showing. The previous page's listener is still attached during
        // check, but it reads index, so it only writes the same score back.
        if (tempOPA.getAnswerScore() == -1)
            scoreGroup.check(R.id.scoreRb0);
        else if (tempOPA.getAnswerScore() == 0)
            scoreGroup.check(R.id.scoreRb1);
        else if (tempOPA.getAnswerScore() == 60)
            scoreGroup.check(R.id.scoreRb2);
        else if (tempOPA.getAnswerScore() == 80)
            scoreGroup.check(R.id.scoreRb3);
        else if (tempOPA.getAnswerScore() == 100)
            scoreGroup.check(R.id.scoreRb4);

        // This listener is replaced on every page. The five buttons map to -1, 0, 60, 80 and 100,
        // and -1 is the value checkScoreResult treats as not yet scored.
        scoreGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.scoreRb0:
                        teacherScoreQuestion.get(index).setAnswerScore(-1);
                        break;
                    case R.id.scoreRb1:
                        teacherScoreQuestion.get(index).setAnswerScore(0);
                        break;
                    case R.id.scoreRb2:
                        teacherScoreQuestion.get(index).setAnswerScore(60);
                        break;
                    case R.id.scoreRb3:
                        teacherScoreQuestion.get(index).setAnswerScore(80);
                        break;
                    case R.id.scoreRb4:
                        teacherScoreQuestion.get(index).setAnswerScore(100);
                        break;
                }
            }
        });

        resetSequence(index, count);
        // The counter is one-based: index 0 of 5 entries reads "1/5".
        countTxt.setText((index+1)+"/"+count);
    }



    /**
     * Paints each arrow black when another page lies that way and grey at the end; with count 1,
     * both arrows are grey. setClickable only sets a flag, so the listeners in startTeacherScore
     * keep their own bounds checks.
     */
    public void resetSequence(int index,int count){
        Log.i("newzylog","index="+index);
        if (index > 0){
            previousTxt.setClickable(true);
            previousTxt.setTextColor(Color.parseColor("#000000"));
        }else {
            previousTxt.setClickable(false);
            previousTxt.setTextColor(Color.parseColor("#8a8d93"));
        }
        if (index < count-1){
            nextTxt.setClickable(true);
            nextTxt.setTextColor(Color.parseColor("#000000"));
        }else {
            nextTxt.setClickable(false);
            nextTxt.setTextColor(Color.parseColor("#8a8d93"));
        }
    }



    /*
     * 检查请求老师评分题目是否已全部评分
     *  true : 已全部评完分
     *  false :尚有未评分的题目
     */
    public boolean checkScoreResult() {
        // An empty list returns true. A null list, before startTeacherScore has run, throws.
        for (int i = 0; i < teacherScoreQuestion.size(); i++) {
            if (teacherScoreQuestion.get(i).getAnswerScore() == -1) {
                return false;
            }
        }
        return true;
    }

    public List<OnlineJobCorrectAnswerInfo> getList() {
        return teacherScoreQuestion;
    }


    /*
    * 保存题目截图
    *
    * */
    public WkInfo getPhotoPath() {
        WkInfo result = new  WkInfo();
        questionContentView.setDrawingCacheEnabled(true);
        Bitmap mBitmap = questionContentView.getDrawingCache();
        // The file is named by the current time in milliseconds, under TimeEpForAndroid on
        // external storage; mkdirs creates that folder when it is missing.
        String bitName = String.valueOf(System.currentTimeMillis());
        File f = new File(Environment.getExternalStorageDirectory().toString()+"/TimeEpForAndroid/"+bitName+".png");
        f.getParentFile().mkdirs();
        try {
            // A failure here is only logged, and the stream below still tries to open the file.
            f.createNewFile();
        } catch (IOException e) {
            Log.i("newzylog", "在保存图片时出错："+ e.toString());
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file cannot be opened, the WkInfo comes back with no path, leaf id or leaf type
        // set.
        if (fOut == null) return result;
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        result.setQuestionImageUrl(Environment.getExternalStorageDirectory().toString()+"/TimeEpForAndroid/"+bitName+".png");
        OnlineJobCorrectAnswerInfo tempOPA = teacherScoreQuestion.get(index);
        result.setLeafId(String.valueOf(tempOPA.getLeafId()));
        // Leaf type 1 is sent as "2", and every other value as "1".
        if ("1".equals(String.valueOf(tempOPA.getLeafType()))){
            result.setLeafType("2");
        }else {
            result.setLeafType("1");
        }

        return result;
    }
}
