/*
 * Hosts the library's main screen, with two tabs: 我的书橱 (position 0) and 云图书馆 (position 1), each
 * backed by a fragment in R.id.fl_container. onCreate reads the starting tab from the "menuType"
 * extra and then fakes a click on that tab. onClick updates tab state, icons, colours, the filter
 * button and the title, and calls showFragment for the tab. The filter and search header buttons
 * open a filter dialog or the search activity. showFragment keeps one fragment per tab, tagged by
 * position, hiding and showing them rather than replacing them.
 */
package com.jalrolix.timeep.ui.library.activity;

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
import com.jalrolix.timeep.ui.library.dialog.PadLibraryCheckSelectDialog;
import com.jalrolix.timeep.ui.library.fragment.PadLibraryCloudFragment;
import com.jalrolix.timeep.ui.library.fragment.PadLibraryMyBookFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class PadLibraryMainActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.layout_wdsc)
    RelativeLayout layoutWdsc;
    @Bind(R.id.img_wdsc)
    ImageView imgWdsc;
    @Bind(R.id.txt_wdsc)
    TextView txtWdsc;
    @Bind(R.id.layout_ytsg)
    RelativeLayout layoutYtsg;
    @Bind(R.id.img_ytsg)
    ImageView imgYtsg;
    @Bind(R.id.txt_ytsg)
    TextView txtYtsg;

    /**
     * Null until the first tab click; after that it is the fragment that was last shown.
     */
    private BaseFragment currentFragment; //当前展示的fragment
    private PadLibraryCheckSelectDialog dialog; //筛选的弹框
    /**
     * Tab index, where 0 is my shelf and 1 is the cloud library; onClick overwrites it on each tab
     * click, and setTitle reads it.
     */
    private int menuType = 1; //默认是云图书库

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_main_ipad);
        ButterKnife.bind(this);
        initHead();
        initView();
        // The extra is read after initView and before setClickEvent, because setClickEvent picks
        // the starting tab from it; without the extra, the value 1 opens the cloud library.
        menuType = getIntent().getIntExtra("menuType", 1);
        setClickEvent();
    }

    private void initView() {
        titletext.setText("云图书馆");
        shaixuan.setVisibility(View.VISIBLE);
        serchImg.setVisibility(View.VISIBLE);
    }

    /**
     * 设置点击事件
     */
    private void setClickEvent() {
        serchImg.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        layoutWdsc.setOnClickListener(this);
        layoutYtsg.setOnClickListener(this);

        switch (menuType) {
            case 0://我的书橱
                // performClick runs onClick right away, so the tab, title and fragment are set up
                // here at startup.
                layoutWdsc.performClick();
                break;
            case 1://云图书馆
                layoutYtsg.performClick();
                break;
            default:
                // Any other value, for example 5, opens my shelf, and onClick then sets menuType
                // to 0, so the title becomes 我的书橱.
                layoutWdsc.performClick();
                break;
        }
    }

    /**
     * 根据菜单类型，设置标题
     */
    private String setTitle() {
        // Returns the title for menuType; any value other than 0 or 1 keeps the 云图书馆 default.
        String title = "云图书馆";
        switch (menuType) {
            case 0://我的书橱
                title = "我的书橱";
                break;

            case 1://云图书馆
                title = "云图书馆";
                break;
        }
        return title;
    }

    @Override
    public void onClick(View view) {
        // When a tab is tapped, both tabs are cleared first, and the tab cases below select their own one again.
        if (view.getId() == R.id.layout_wdsc || view.getId() == R.id.layout_ytsg) {
            layoutWdsc.setSelected(false);
            layoutYtsg.setSelected(false);
        }

        switch (view.getId()) {
            case R.id.iv_shaixuan: //筛选按钮
                dialog = PadLibraryCheckSelectDialog.newInstance(
                        mContext, new String[1], new String[0], new String[0]);
                // The dialog is shown only if it is not already added, visible or being removed; a
                // new instance is built on every click.
                if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;

            case R.id.layout_wdsc://我的书橱
                // My shelf hides the filter button, while the cloud tab shows it; the search icon
                // stays visible on both.
                shaixuan.setVisibility(View.GONE);
                serchImg.setVisibility(View.VISIBLE);
                layoutWdsc.setSelected(true);
                imgWdsc.setImageResource(R.mipmap.book_blue);
                imgYtsg.setImageResource(R.mipmap.cloud_grey);
                txtWdsc.setTextColor(Color.parseColor("#1C89FE"));
                txtYtsg.setTextColor(Color.parseColor("#666666"));
                showFragment(0);
                // menuType must be set before setTitle is called, because setTitle reads it to
                // choose the title.
                menuType = 0;
                titletext.setText(setTitle());
                break;

            case R.id.layout_ytsg://云图书馆
                shaixuan.setVisibility(View.VISIBLE);
                serchImg.setVisibility(View.VISIBLE);
                layoutYtsg.setSelected(true);
                imgWdsc.setImageResource(R.mipmap.book_grey);
                imgYtsg.setImageResource(R.mipmap.cloud_blue);
                txtWdsc.setTextColor(Color.parseColor("#666666"));
                txtYtsg.setTextColor(Color.parseColor("#1C89FE"));
                showFragment(1);
                menuType = 1;
                titletext.setText(setTitle());
                break;

            case R.id.serch_img://搜索
                // Search opens PadLibrarySearchActivity through its static start helper, with this
                // activity as the context.
                PadLibrarySearchActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * 展示二级页面
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // A fragment already added under tag "0" or "1" is reused, so a tab is never added twice.
        BaseFragment fragment  = (BaseFragment) fm.findFragmentByTag("" + position);
        if (fragment == null) {
            fragment = getFragment(position);
        }

        if (currentFragment != null) {
            // A click on the tab already on screen returns before the transaction is committed.
            if (currentFragment.equals(fragment)) {
                return;
            } else {
                ft.hide(currentFragment);
            }
        }
        // Unlike in the detail screen, there is no null check here, so callers pass only 0 or 1,
        // which are the positions for which getFragment returns a fragment.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, "" + position);
        }
        // commitAllowingStateLoss also lets the switch commit after the activity state has been
        // saved.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * 根据所点击的fragment创建对象
     */
    private BaseFragment getFragment(int position) {
        // Position 0 maps to the my-shelf fragment, 1 maps to the cloud fragment, and any other
        // value gives null.
        return position == 0 ? PadLibraryMyBookFragment.getInstance() :
                position == 1 ? PadLibraryCloudFragment.getInstance() : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
