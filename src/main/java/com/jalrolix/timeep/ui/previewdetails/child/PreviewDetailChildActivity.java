/*
 * Shows a two-tab preview screen: a FragmentPreview of type 0 under the no-preview tab and one of
 * type 1 under the preview tab, swapped inside fl_container. The subject id comes from the intent
 * as a string and becomes "-1" when it is missing or empty; classId starts empty. onCreate wires
 * the filter dialog, reads the subject id, then simulates a tap on the no-preview row so the first
 * fragment is built. A FilterSectionEvent from the filter updates classId and subjectId and is
 * posted again as a PreviewEvent for the fragments that already exist.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.support.widget.PopupMenuItem;
import com.jalrolix.timeep.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.timeep.support.widget.arrowpopup.IActionItem;
import com.jalrolix.timeep.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.timeep.ui.filter.FilterDialog;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreviewDetailChildActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.tv_no_preview)
    TextView tvNoPreview;
    @Bind(R.id.iv_no_preview_msg)
    ImageView ivNoPreviewMsg;
    @Bind(R.id.ll_no_preview)
    LinearLayout llNoPreview;
    @Bind(R.id.tv_preview)
    TextView tvPreview;
    @Bind(R.id.iv_preview_msg)
    ImageView ivPreviewMsg;
    @Bind(R.id.ll_preview)
    LinearLayout llPreview;
    /**
     * Kept as a string but parsed with Integer.parseInt when fragments are built and when filter
     * events arrive, so it has to hold digits. "-1" is the fallback set by getData.
     */
    private String subjectId;
    /**
     * Filled from the stored user JSON by getSubjectList.
     */
    private List<SubjectObj> subjectsList;
    private BaseFragment currentFragment;
    /**
     * Created once in initFilterDialog and reused on every tap of the select menu.
     */
    FilterDialog filterDialog;
    /**
     * Empty until a FilterSectionEvent provides one; each fragment receives the value current when
     * it is first created.
     */
    private String classId = "";


    /**
     * No extras are set, so getData finds no "subjectId" and falls back to "-1".
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PreviewDetailChildActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_child);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvSelectMenu.setVisibility(View.VISIBLE);
        title.setText(R.string.tv_preview_title);
        initFilterDialog();
        // getData must come before setView, because the simulated click builds a fragment with
        // Integer.parseInt(subjectId), and a null subjectId would make that throw.
        getData();
        setView();

    }

    private void setView() {
        // performClick runs the row's click handling as a user tap would, so the no-preview tab
        // starts out selected and shown.
        llNoPreview.performClick();
    }

    /**
     * Both labels are deselected first, so only the tapped tab ends up selected. A row and its own
     * label lead to the same tab; any other id leaves both labels deselected and the fragment
     * unchanged.
     */
    public void onClickChild(View view) {
        tvPreview.setSelected(false);
        tvNoPreview.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_no_preview:
            case R.id.tv_no_preview:
                tvNoPreview.setSelected(true);
                showFragment(0);
                break;
            case R.id.ll_preview:
            case R.id.tv_preview:
                tvPreview.setSelected(true);
                showFragment(1);
                break;
        }

    }

    /**
     * Same hide-and-show scheme as tags "0" and "1": a tab's fragment is created once and only
     * hidden when the other tab is shown.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(position + "");
        if (fragment == null) {
            fragment = fragmentFactory(position);
        }
        if (currentFragment != null) {
            // Tapping the tab that is already showing returns here before commit.
            if (currentFragment.equals(fragment)) return;
            ft.hide(currentFragment);
        }

        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, position + "");
        }
        ft.commitAllowingStateLoss();

        currentFragment = fragment;
    }

    /**
     * Example: with no filter yet and no extra, position 0 gives getInstance(0, "", -1). Any
     * position other than 0 gives type 1.
     */
    private BaseFragment fragmentFactory(int position) {
        return position == 0 ? FragmentPreview.getInstance(0, classId, Integer.parseInt(subjectId)) : FragmentPreview.getInstance(1, classId, Integer.parseInt(subjectId));
    }

    private void getData() {
        if (getIntent() != null) {
            subjectId = getIntent().getStringExtra("subjectId");
        }
        // isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(subjectId)) {
            subjectId = String.valueOf(-1);
        }

    }

    /**
     * Parses UserObj from FastData's stored JSON and takes its subject list. When subjectId is not
     * "-1", the menu label shows the name of the first subject with that id; if none matches, the
     * label is left as it was.
     */
    private void getSubjectList() {
        subjectsList = new ArrayList<>();
        String userObjJson = FastData.getUserObj();
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson, UserObj.class);
        subjectsList = userObj.getSubjects();
        if (!subjectId.equals("-1")) {
            for (SubjectObj subjectObj : subjectsList) {
                if (subjectId.equals(subjectObj.getSubjectId())) {
                    tvSelectMenu.setText(subjectObj.getSubjectName());
                    break;
                }
            }
        }

    }

    private void initFilterDialog() {
        if (filterDialog == null) {
            filterDialog = FilterDialog.newInstance();
        }
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks keep a repeated tap from showing the same dialog instance again
                // while it is already added or on screen.
                if (filterDialog != null && !filterDialog.isAdded() &&
                        !filterDialog.isVisible() && !filterDialog.isRemoving()) {
                    filterDialog.show(getSupportFragmentManager(), "filterDialog");
                }
            }
        });
    }

    /**
     * The event's subject id is parsed with Integer.parseInt, so a value that is not numeric
     * throws here. The event's values also replace the ones that later fragment creation uses.
     */
    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        classId = event.getClassId();
        subjectId = event.getSubjectId();
        EventBus.getDefault().post(new PreviewEvent(classId, Integer.parseInt(subjectId)));
    }


    /**
     * Builds a subject popup: a first entry with id -1 labelled 全部 ("all"), then one entry per
     * subject. With no subjects it shows the toast 当前没有科目 ("no subjects at present") instead of
     * the popup.
     */
    private void setupHeaderview() {
        if (subjectsList == null) {
            tvSelectMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    final ArrowPopup menuPopu = new ArrowPopup(activity, true, 300);
                    final ArrayList<IActionItem> menuList = new ArrayList<IActionItem>();
                    menuList.add(new PopupMenuItem(-1, "全部"));
                    if (subjectsList.size() == 0) {
                        menuPopu.dismiss();
                        showToast("当前没有科目");
                    } else {
                        for (int i = 0; i < subjectsList.size(); i++) {
                            // Integer.valueOf needs each subject id to be numeric.
                            menuList.add(new PopupMenuItem(Integer.valueOf(subjectsList.get(i).getSubjectId()), subjectsList.get(i).getSubjectName()));
                        }
                        menuPopu.setDpWith(80);
                        menuPopu.showPopupWindow(v, menuList);
                        menuPopu.setClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(View view, int item) {
                                PopupMenuItem menuItem = (PopupMenuItem) menuList.get(item);
                                // subjectId holds the chosen id as text. Picking the first entry
                                // stores "-1", the same value getData uses when no subject is
                                // given.
                                subjectId = menuItem.getId() + "";
                                EventBus.getDefault().post(new PreviewEvent(menuItem.getId(), menuItem.getItemTitle() + ""));
                                tvSelectMenu.setText(menuItem.getItemTitle());
                                menuPopu.dismiss();
                            }
                        });
                        menuPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                            }
                        });
                    }
                }
            });
        }
    }


}
