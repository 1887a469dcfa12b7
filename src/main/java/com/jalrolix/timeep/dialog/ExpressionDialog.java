/*
 * A dialog with no window title, built from the expression_dialog layout. It shows the heading
 * 默认表情 and a close button that dismisses it. Callers put their own view into its frame with
 * addContentDetailView, which stretches the view to fill the frame.
 */
package com.jalrolix.timeep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class ExpressionDialog extends Dialog implements View.OnClickListener {
    Context context;
    private TextView txt_title;
    private Button btn_close;
    
    private FrameLayout contentDetailView;

    public ExpressionDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        contentDetailView = (FrameLayout) findViewById(R.id.contentDetailView);
        setContentView(R.layout.expression_dialog);

        txt_title = (TextView) findViewById(R.id.txt_title);
        btn_close = (Button) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);

        txt_title.setText("默认表情");
        // This lookup runs after setContentView, so it finds the frame inside expression_dialog
        // that addContentDetailView fills.
        contentDetailView = (FrameLayout) findViewById(R.id.contentDetailView);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }
    
    //添加自定义的布局
	public void addContentDetailView(View childView) {
		childView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentDetailView.addView(childView);
	}
}
