/*
 * Lays a full-size panel over a screen's content that shows one of three centered children at a
 * time: a spinner, an empty message or a retry message. The inject methods add a new panel to a
 * parent and return it. The show methods make the panel visible and bring it to the front, while
 * showContent hides it. A click on the retry text switches to loading before calling the listener.
 */
package com.library.widget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A panel laid over a screen's content showing loading, empty or retry; showContent hides it.
 */
public class StateView extends FrameLayout {
    public static final String EMPTY_TEXT = "暂无数据";
    public static final String RETRY_TEXT = "加载失败，点击重试";

    private final ProgressBar loadingView;
    /**
     * Not final, because setEmptyResource swaps it for an inflated layout.
     */
    private View emptyView;
    private final TextView retryView;
    private OnRetryClickListener onRetryClickListener;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public StateView(Context context) {
        super(context);
        // Clickable, so that while the panel is visible, touches end on it instead of reaching the
        // content beneath.
        setClickable(true);
        loadingView = new ProgressBar(context);
        TextView empty = new TextView(context);
        empty.setText(EMPTY_TEXT);
        emptyView = empty;
        retryView = new TextView(context);
        retryView.setText(RETRY_TEXT);
        retryView.setOnClickListener(v -> {
            if (onRetryClickListener != null) {
                // Loading is shown before the callback, so a callback that at once calls
                // showEmpty, showRetry or showContent wins; in the reverse order the spinner would
                // cover that result.
                showLoading();
                onRetryClickListener.onRetryClick();
            }
        });
        for (View v : new View[]{loadingView, emptyView, retryView}) {
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            v.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    public static StateView inject(Activity activity) {
        return inject(activity, false);
    }

    /** Over the activity's content, below the toolbar when hasActionBar. */
    public static StateView inject(Activity activity, boolean hasActionBar) {
        StateView stateView = inject((ViewGroup) activity.findViewById(android.R.id.content));
        if (hasActionBar) {
            stateView.setTopMargin();
        }
        return stateView;
    }

    public static StateView inject(View view) {
        if (view instanceof ViewGroup) {
            return inject((ViewGroup) view);
        }
        // A view that is not a ViewGroup gets the panel in its parent, so the panel covers the
        // parent's whole area, not just that view.
        return inject((ViewGroup) view.getParent());
    }

    public static StateView inject(ViewGroup parent) {
        // Each call makes a new panel, so injecting twice into one parent leaves two panels
        // stacked.
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /** A list footer telling that everything is loaded. */
    public static View getLoadCompleteView(Context context) {
        TextView view = new TextView(context);
        view.setText("没有更多了");
        view.setGravity(Gravity.CENTER);
        // 12dp converted to pixels, e.g. 24 at density 2.0, used as both top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Leaves the toolbar's height free at the top. */
    public void setTopMargin() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the panel is added to a parent, getLayoutParams is null and this does nothing, so
        // call it after inject.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            TypedValue value = new TypedValue();
            // A fallback of 56dp, replaced by the theme's actionBarSize when that attribute
            // resolves; at density 3.0 the fallback is 168 pixels.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                    getResources().getDisplayMetrics());
            if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                height = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
            }
            ((ViewGroup.MarginLayoutParams) params).topMargin = height;
            setLayoutParams(params);
        }
    }

    /** Shows the given layout in place of the empty text. */
    public void setEmptyResource(int layoutRes) {
        // Inflated against this panel for its layout params but not attached, so it is added only
        // once below, without the centered params the built-in children get.
        View custom = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        removeView(emptyView);
        emptyView = custom;
        addView(custom);
        custom.setVisibility(GONE);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    private View show(View view) {
        setVisibility(VISIBLE);
        bringToFront();
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        retryView.setVisibility(view == retryView ? VISIBLE : GONE);
        return view;
    }

    public View showLoading() {
        return show(loadingView);
    }

    public View showEmpty() {
        // Passes EMPTY_TEXT, so after showEmpty("x") a later showEmpty() shows the default text
        // again.
        return showEmpty(EMPTY_TEXT);
    }

    public View showEmpty(String text) {
        // If setEmptyResource put in a layout whose root is not a TextView, the text is ignored.
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(text);
        }
        return show(emptyView);
    }

    public View showRetry() {
        return show(retryView);
    }

    public void showContent() {
        // Leaves the children's visibility as it was; the next show call resets it.
        setVisibility(GONE);
    }
}
