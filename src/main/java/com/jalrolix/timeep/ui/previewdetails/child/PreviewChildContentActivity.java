/*
 * Shows preview material for one chapter of lesson periods under five tabs, each with its own
 * fragment, all placed in one container. start packs a LessonPeriods, a subject id and a period
 * position into the intent, and onCreate reads them before building any fragment. Tab selection
 * calls showContent, which hides the current fragment and shows or adds the fragment tagged with
 * the tab index. A header popup lists the periods; picking one changes selectPosition and the
 * label and posts a LessonPreviewEvent on the EventBus. Fragments that already exist are not
 * rebuilt; fragmentFactory reads selectPosition only when a tab's fragment is first created.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.PopupMenuItem;
import com.jalrolix.timeep.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.timeep.support.widget.arrowpopup.IActionItem;
import com.jalrolix.timeep.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.timeep.ui.previewdetails.events.LessonPreviewEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.okhttp.model.LessonPeriod;
import com.library.okhttp.model.LessonPeriods;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PreviewChildContentActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.tb_top)
    TabLayout tbTop;
    /**
     * Null when the intent has no "lessonPeriods" extra. In that case the header popup is never
     * wired up, and fragmentFactory falls back to a LearnPlanFragment built with no arguments.
     */
    private LessonPeriods lessonPeriods;
    private Intent intent;
    /**
     * Menu labels from R.array.popMenu, matched to periods by position. The header loop reads
     * popMenu[i] for every period, so the array needs at least as many entries as the period list.
     */
    private String[] popMenu;
    /**
     * Index into both the period list and popMenu. It defaults to 0 and is later set from the
     * popup choice.
     */
    private int selectPosition;
    private int state;
    /**
     * The fragment now visible in fl_container, or null before the first showContent.
     */
    private BaseFragment currentFragment;
    private int subjectId;

    /**
     * The extra keys "subjectId", "position" and "lessonPeriods" must match the ones onCreate
     * reads. LessonPeriods is read back with getSerializableExtra, so it has to be Serializable.
     */
    public static void start(Context context, LessonPeriods lessonPeriods,int subjectId,int position) {
        Intent intent = new Intent(context, PreviewChildContentActivity.class);
        intent.putExtra("subjectId",subjectId);
        intent.putExtra("position", position);
        intent.putExtra("lessonPeriods",lessonPeriods);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_preview);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The chapter title goes in the separate title TextView, so the action bar's own title is
        // turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvSelectMenu.setVisibility(View.VISIBLE);

        // If an extra is missing, subjectId falls back to -1 and the position to 0.
        if (getIntent() != null) {
            lessonPeriods = (LessonPeriods) getIntent().getSerializableExtra("lessonPeriods");
            subjectId = getIntent().getIntExtra("subjectId",-1);
            selectPosition = getIntent().getIntExtra("position",0);
        }
        // The intent must be read first: initView indexes popMenu with selectPosition and calls
        // showContent(0), which builds a fragment from lessonPeriods.
        initView();
        if (lessonPeriods != null) {
            title.setText(lessonPeriods.getChapterTitle());
            // The header popup walks lessonPeriods' period list, so it is only set up when
            // lessonPeriods is present.
            setupHeaderview();
        }
    }

    private void initView() {
        popMenu = getResources().getStringArray(R.array.popMenu);
        tvSelectMenu.setText(popMenu[selectPosition]);
        // Only a change of tab does anything; tapping the tab that is already selected leaves the
        // content as it is.
        tbTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showContent(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first tab's content is shown directly at start-up.
        showContent(0);
    }

    /**
     * Fragments are tagged with their tab index as a string, for example tab 3 gets tag "3", so
     * returning to a tab finds the same instance. Earlier fragments are hidden, not removed, so
     * each keeps its state. commitAllowingStateLoss lets the commit go ahead even after the
     * activity's state has been saved.
     */
    private void showContent(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(position + "");
        if (fragment == null) {
            fragment = fragmentFactory(position);
        }
        if (currentFragment != null) {
            // When the wanted fragment is already showing, the method returns before commit, so
            // nothing changes.
            if (currentFragment.equals(fragment)) return;
            ft.hide(currentFragment);
        }

        // A fragment that is already added (hidden earlier) is shown again. A new one is added to
        // fl_container under its tag.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, position + "");
        }
        ft.commitAllowingStateLoss();

        currentFragment = fragment;
    }

    /**
     * Tabs 0 to 4 map to the plan, micro lecture, resource, test topic and note fragments, all
     * built for the period at selectPosition; any other index gives null. When the list is null or
     * empty, every tab gets its own LearnPlanFragment built with no arguments.
     */
    private BaseFragment fragmentFactory(int position) {
        BaseFragment fragment;
        if (lessonPeriods != null && lessonPeriods.getLessonPeriodList() != null && lessonPeriods.getLessonPeriodList().size() > 0) {
            LessonPeriod lessonPeriod = lessonPeriods.getLessonPeriodList().get(selectPosition);
            fragment = position == 0 ? LearnPlanFragment.newInstance(lessonPeriod.getPeriodId(), lessonPeriods.getLearnId()) :
                    position == 1 ? MicroLectureFragment.newInstance(lessonPeriod.getPeriodId(), lessonPeriods.getPreLessonId()) :
                            position == 2 ? LearnResourceFragment.newInstance(lessonPeriod.getPeriodId()) :
                                    position == 3 ? TestTopicFragment.newInstance(lessonPeriod.getPeriodId(),lessonPeriod.getId(), lessonPeriods.getPreLessonId(), lessonPeriods.getLearnId(), lessonPeriods.getClassId()) :
                                            position == 4 ? LearnNoteFragment.newInstance(lessonPeriod.getPeriodId(), lessonPeriods.getLearnId(), lessonPeriods.getClassId()) :
                                                    null;
        } else {
            fragment = LearnPlanFragment.newInstance();
        }
        return fragment;
    }


    /**
     * Each tap builds a new ArrowPopup with one item per period: the id is the period's periodId
     * and the label is popMenu[i]. The arrow icon points up while the popup is open and is set
     * back to down when it is dismissed.
     */
    private void setupHeaderview() {
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                final ArrowPopup menuPopu = new ArrowPopup(activity, true, 300);
                final ArrayList<IActionItem> menuList = new ArrayList<IActionItem>();
                for (int i = 0; i < lessonPeriods.getLessonPeriodList().size(); i++) {
                    menuList.add(new PopupMenuItem(lessonPeriods.getLessonPeriodList().get(i).getPeriodId(), popMenu[i]));
                }

                menuPopu.setDpWith(80);
                menuPopu.showPopupWindow(v, menuList);
                menuPopu.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int item) {
                        PopupMenuItem menuItem = (PopupMenuItem) menuList.get(item);
                        int id = menuItem.getId();
                        // Example: choosing item 2 sets selectPosition to 2, posts the periodId
                        // and period object at list index 2, and sets the label to popMenu[2].
                        // Fragments created after this use period 2.
                        selectPosition = item;
                        EventBus.getDefault().post(new LessonPreviewEvent(id,lessonPeriods.getLessonPeriodList().get(item)));
                        tvSelectMenu.setText(popMenu[item]);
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
        });
    }
}
