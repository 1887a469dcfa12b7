/*
 * Builds a compound input panel by inflating the inputarea layout into itself and binding its edit
 * box, character-count label, image container and drawing, camera and picture buttons. No
 * listeners or text are set here.
 */
package com.jalrolix.timeep.custom.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class InputArea extends RelativeLayout {
    EditText editAreaEdit;
    /**
     * 下面三个按钮分别为画图 相机和图片
     */
    Button drawableBtn, cameraBtn, pictureBtn;
    /**
     * 显示输入文字的字符数
     */
    TextView editCountTxt;
    /**
     * 显示图片的容器
     */
    LinearLayout imageContainerLyt;
    /**
     * 包含在按钮部分 -- 画图 相机,图片 等按钮的容器
     */
    LinearLayout areaOtherLyt;
    private Context mContext;

    /**
     * Delegates with null attributes, so the single-argument form gets the same inflation and
     * bindings.
     */
    public InputArea(Context context) {
        this(context, null);
    }

    public InputArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the two-argument inflate attaches the layout's children, so the
        // findViewById calls below find them on this view and must come after it.
        mInflater.inflate(R.layout.inputarea, this);

        editAreaEdit = (EditText) findViewById(R.id.editAreaEdit);
        imageContainerLyt = (LinearLayout) findViewById(R.id.imageContainerLyt);
        areaOtherLyt = (LinearLayout) findViewById(R.id.areaOtherLyt);
        drawableBtn = (Button) findViewById(R.id.drawableBtn);
        cameraBtn = (Button) findViewById(R.id.cameraBtn);
        pictureBtn = (Button) findViewById(R.id.pictureBtn);
    }
}
