/*
 * A title-less dialog fragment that shows a count followed by the 积分 suffix, with two buttons
 * whose handlers the caller supplies. newInstance puts the count in the arguments bundle.
 * onCreateView inflates the layout, binds every view, writes the count text and attaches whichever
 * listeners are stored. onDestroyView unbinds. The listeners live only in fields, so they must be
 * set before the view is created, and they are gone after the system recreates the fragment.
 */
package com.jalrolix.timeep.support.widget.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MyIntegralDialog extends DialogFragment {
    @Bind(R.id.dialog_title)
    TextView   dialogTitle;
    @Bind(R.id.dialog_title_line)
    ImageView  dialogTitleLine;
    @Bind(R.id.dialog_negative_button)
    TextView   dialogNegativeButton;
    @Bind(R.id.dialog_positive_button)
    TextView   dialogPositiveButton;
    @Bind(R.id.dialog_main)
    LinearLayout dialogMain;
    @Bind(R.id.dialog_root)
    RelativeLayout dialogRoot;
    @Bind(R.id.tv_ecoin_number)
    TextView tvEcoinNumber;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public static MyIntegralDialog newInstance(String countnumber) {
        Bundle args = new Bundle();
        MyIntegralDialog fragment = new MyIntegralDialog();
        args.putString("countnumber", countnumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View loadingView = inflater.inflate(R.layout.integral_dialog, null, false);
        // This lookup and the field's @Bind both use tv_ecoin_number, so the bind call that
        // follows assigns the same view again.
        tvEcoinNumber = (TextView) loadingView.findViewById(R.id.tv_ecoin_number);
        ButterKnife.bind(this, loadingView);

        // For a countnumber of "30" the text reads "30积分". getArguments is used without a check,
        // so the fragment must come from newInstance.
        tvEcoinNumber.setText(getArguments().getString("countnumber")+"积分");
        setupview();

        return loadingView;
    }

    /**
     * Only listeners stored before this point are attached. A button without one gets no handler
     * here.
     */
    private void setupview() {
        //确定按钮
        if(positiveListener!=null){
            dialogPositiveButton.setOnClickListener(positiveListener);
        }

        //取消按钮
        if(negativeListener!=null){
            dialogNegativeButton.setOnClickListener(negativeListener);
        }
    }

    /**
     * A null listener is ignored and keeps any listener set earlier.
     */
    public void setPositiveButton(View.OnClickListener listener){
        if(listener != null){
            positiveListener = listener;
        }
    }

    public void setNegativeButton(View.OnClickListener listener){
        if(listener != null){
            negativeListener = listener;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the seven bound fields so the fragment does not hold on to views that no longer
        // exist.
        ButterKnife.unbind(this);
    }
}
