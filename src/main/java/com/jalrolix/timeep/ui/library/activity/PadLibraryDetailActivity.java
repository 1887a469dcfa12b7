/*
 * Shows a book-detail screen with two tabs, book detail and evaluation, each backed by its own
 * fragment in R.id.fl_layout. onCreate binds the views, builds the header, shows tab 0 and then
 * attaches the tab listeners. A click on either tab recolours the two labels, swaps which
 * underline is visible and calls showContent. showContent keeps one fragment per tab, tagged by
 * its position, and tracks the visible one in currentFragment so that switching hides the old
 * fragment instead of removing it.
 */
package com.jalrolix.timeep.ui.library.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.library.fragment.PadLibraryCloudBookDetailFragment;
import com.jalrolix.timeep.ui.library.fragment.PadLibraryCloudPjDetailFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;

public class PadLibraryDetailActivity extends BaseActivity implements
        View.OnClickListener {
    @Bind(R.id.layout_bt)
    RelativeLayout layoutBt;
    @Bind(R.id.txt_book_detail)
    TextView txtBookDetail;
    @Bind(R.id.view_line_bt)
    View viewLineBt;
    @Bind(R.id.layout_pj)
    RelativeLayout layoutPj;
    @Bind(R.id.txt_pj_detail)
    TextView txtPjDetail;
    @Bind(R.id.view_line_pj)
    View viewLinePj;
    /**
     * The fragment now on screen, or null before the first showContent call; showContent hides it
     * when another tab is chosen.
     */
    private BaseFragment currentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_detail_pad);
        // Binding must come before initView, showContent and setListener, since those use the
        // bound fields.
        ButterKnife.bind(this);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity,true);
        initHead();
        initView();
        // Tab 0 is shown before the listeners are set, so the screen opens on the book-detail
        // fragment without a click.
        showContent(0);
        setListener();
    }

    private void initView() {
        // titletext is not declared here and comes from BaseActivity, so it is used only after
        // initHead has run.
        titletext.setText("图书详情");
    }

    private void setListener() {
        layoutBt.setOnClickListener(this);
        layoutPj.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields after the base class has run its own teardown.
        ButterKnife.unbind(this);
    }

    private void showContent(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = null;
        // A fragment already added under this position's tag, for example one restored by the
        // fragment manager, is reused so that a tab is never added twice.
        fragment = (BaseFragment) fm.findFragmentByTag("" + position);
        if (fragment == null) {
            fragment = getFragment(position);
        }
        // Choosing the tab already on screen commits nothing.
        if (currentFragment == null || !currentFragment.equals(fragment)) {

            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // An unknown position makes getFragment return null, and then nothing is committed and
            // currentFragment keeps the old fragment; the old hide then stays uncommitted.
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    // The position is used as the tag, "0" or "1", which is how the
                    // findFragmentByTag lookup above finds it on the next switch.
                    ft.add(R.id.fl_layout, fragment, "" + position);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // is saved, at the cost of possibly losing this change if that state is restored.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * 根据点击选项 选择展示的fragment
     */
    private BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                // Each fragment comes from its class's getInstance, and it is called only when the
                // tag lookup finds no fragment.
                fragment = PadLibraryCloudBookDetailFragment.getInstance();
                break;

            case 1:
                fragment = PadLibraryCloudPjDetailFragment.getInstance();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bt:
                // The chosen tab's label turns blue (#1c89fe) and the other grey (#666666), and
                // only the chosen tab's underline is visible.
                txtBookDetail.setTextColor(Color.parseColor("#1c89fe"));
                txtPjDetail.setTextColor(Color.parseColor("#666666"));
                viewLineBt.setVisibility(View.VISIBLE);
                viewLinePj.setVisibility(View.GONE);
                showContent(0);
                break;
            case R.id.layout_pj:
                txtBookDetail.setTextColor(Color.parseColor("#666666"));
                txtPjDetail.setTextColor(Color.parseColor("#1c89fe"));
                viewLineBt.setVisibility(View.GONE);
                viewLinePj.setVisibility(View.VISIBLE);
                showContent(1);
                break;
        }
    }
}
