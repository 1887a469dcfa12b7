/*
 * Hosts the two self-study tabs on the pad layout: clicking a tab row restyles both labels, sets
 * the header title and swaps the matching fragment into fl_container. Fragments are created on
 * first use and later found again by tag "0" or "1", so switching back only hides and shows them.
 * No fragment is added in onCreate, so the container stays empty until onClick handles a tab.
 */
package com.jalrolix.timeep.ui.ipadpackage.autolearn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.retech.pressmart.utils.ToastUtils;

public class PadLearnActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Drives only the header title, through titleForMenuType.
     */
    private int menuType = 0;// 0 自主学习；1 自主训练
    @Bind(R.id.layout_jxsck)
    RelativeLayout layoutJxsck;
    @Bind(R.id.img_jxsck)
    ImageView imgJxsck;
    @Bind(R.id.txt_jxsck)
    TextView txtJxsck;
    @Bind(R.id.layout_sjjfk)
    RelativeLayout layoutSjjfk;
    @Bind(R.id.img_sjjfk)
    ImageView imgSjjfk;
    @Bind(R.id.txt_sjjfk)
    TextView txtSjjfk;

    private BaseFragment currentFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, PadLearnActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_auto_learn_activity);
        ButterKnife.bind(this);
        initHead();
        initView();
        // Read after initView, so it does not change the initial title; start puts no extra, so it
        // stays 0 unless another caller supplies "menuType".
        menuType = getIntent().getIntExtra("menuType", 0);
    }

    /**
     * Uses the inherited header views, so onCreate calls it after initHead; the search and filter
     * icons start hidden and the left arrow closes the screen.
     */
    private void initView() {
        titletext.setText("自主学习");
        serchImg.setVisibility(View.GONE);
        shaixuan.setVisibility(View.GONE);
        findViewById(R.id.iv_left_return).setOnClickListener(v -> finish());
    }


    /**
     * Unknown menu types fall back to the first title.
     */
    private String titleForMenuType() {
        String titleName = "自主学习";
        switch (menuType) {
            case 0:
                titleName = "自主学习";
                break;
            case 1:
                titleName = "自主训练";
                break;
        }
        return titleName;
    }

    /**
     * Records the last chosen tab; onClick sets it together with menuType.
     */
    int tab = 0;

    @Override
    public void onClick(View v) {
        // Both rows are deselected first so exactly one ends selected after a tab click; any other
        // id leaves both deselected.
        layoutJxsck.setSelected(false);
        layoutSjjfk.setSelected(false);
        switch (v.getId()) {
            case R.id.layout_jxsck:
                ToastUtils.show("自主学习");
                tab = 0;
                // The first tab shows the search icon and the second hides it; both show the
                // filter icon.
                serchImg.setVisibility(View.VISIBLE);
                shaixuan.setVisibility(View.VISIBLE);
                layoutJxsck.setSelected(true);
                txtJxsck.setTextColor(Color.parseColor("#1C89FE"));
                txtSjjfk.setTextColor(Color.parseColor("#666666"));
                showFragment(0);
                menuType = 0;
                titletext.setText(titleForMenuType());
                break;
            case R.id.layout_sjjfk:
                ToastUtils.show("自主训练");
                tab = 1;
                serchImg.setVisibility(View.GONE);
                shaixuan.setVisibility(View.VISIBLE);
                layoutSjjfk.setSelected(true);
                txtJxsck.setTextColor(Color.parseColor("#666666"));
                txtSjjfk.setTextColor(Color.parseColor("#1C89FE"));
                showFragment(1);
                menuType = 1;
                titletext.setText(titleForMenuType());
                break;
            default:
                break;
        }
    }

    /**
     * 切换fragment
     *
     * @param index 0 自主学习;1 自主训练
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looks up by tag first so a fragment added earlier is reused rather than added twice.
        BaseFragment baseFragment = (BaseFragment) fm.findFragmentByTag("" + index);
        if (baseFragment == null) {
            baseFragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Clicking the tab already shown returns before commit, leaving the transaction
            // unused.
            if (currentFragment.equals(baseFragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (baseFragment.isAdded()) {
            ft.show(baseFragment);
        } else {
            ft.add(R.id.fl_container, baseFragment, "" + index);
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, at the cost of
        // that switch not being restored.
        ft.commitAllowingStateLoss();
        currentFragment = baseFragment;
    }

    /**
     * 创建fragment
     *
     * @param index 0 自主学习;1 自主训练
     */
    private BaseFragment getFragment(int index) {
        // Only 0 and 1 map to fragments; any other index returns null.
        BaseFragment baseFragment = null;
        switch (index) {
            case 0:
                baseFragment = PadSelftLearnFragment.getInstance();
                break;
            case 1:
                baseFragment = PadSelfTrainingFragment.getInstance();
                break;
        }
        return baseFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
