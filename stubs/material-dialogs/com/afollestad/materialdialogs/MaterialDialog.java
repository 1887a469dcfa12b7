// Stand-in for material-dialogs 0.9 MaterialDialog: a dialog built in code with a title, a progress
// bar and a content text that can be updated.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    private final TextView contentView;
    private final ProgressBar progressBar;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean dark = builder.theme == Theme.DARK;
        int textColor = dark ? Color.WHITE : Color.rgb(33, 33, 33);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                builder.context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(dark ? Color.rgb(66, 66, 66) : Color.WHITE);
        if (builder.title != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            title.setTextColor(textColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title);
        }
        if (builder.showProgress) {
            progressBar = builder.indeterminateHorizontal || !builder.indeterminate
                    ? new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal)
                    : new ProgressBar(builder.context);
            progressBar.setIndeterminate(builder.indeterminate);
            if (!builder.indeterminate) {
                progressBar.setMax(builder.progressMax);
            }
            root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            progressBar = null;
        }
        // The content view is always added and stays visible even when no content was set, whereas
        // material-dialogs hides the content view when there is no content.
        contentView = new TextView(builder.context);
        contentView.setText(builder.content);
        contentView.setTextColor(textColor);
        contentView.setGravity(builder.contentGravity.getGravityInt());
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    /**
     * Only the text changes here, while material-dialogs also hides the content view when the new
     * text is empty and shows it again otherwise.
     */
    public final void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public final TextView getContentView() {
        return contentView;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected GravityEnum contentGravity = GravityEnum.START;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected Theme theme = Theme.LIGHT;
        protected boolean showProgress;
        protected boolean indeterminate;
        protected int progressMax;
        protected boolean indeterminateHorizontal;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.showProgress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.indeterminateHorizontal = horizontal;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
