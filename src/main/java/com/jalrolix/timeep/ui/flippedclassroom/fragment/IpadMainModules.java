/*
 * Lists the pad home's module tiles and decides which of them the current user may see. MODULES
 * and NAMES are parallel arrays of 15 entries, so a module's name is the entry at the same index.
 * The page method filters MODULES by user type and then cuts out one page of PAGE_SIZE tiles. The
 * show method puts that page into a four-column grid, labels each tile with its name, and sends a
 * tap to open, which starts the matching pad screen.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.AppBridge;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.ui.flippedclassroom.MFlippedClassroomActivity;
import com.jalrolix.timeep.ui.ipadpackage.classbulletin.PadBulletinFamilyActivity;
import com.jalrolix.timeep.ui.ipadpackage.classschedule.PadScheduleActivity;
import com.jalrolix.timeep.ui.ipadpackage.contact.PadContactStudentActivity;
import com.jalrolix.timeep.ui.ipadpackage.growthportfolio.PadGrowthPortfolioActivity;
import com.jalrolix.timeep.ui.ipadpackage.homeworknotice.PadHomeWorkEditorFamilyActivity;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadInteractiveCommunicationActivity;
import com.jalrolix.timeep.ui.ipadpackage.shcoolculture.PadSchoolCultureActivity;
import com.jalrolix.timeep.ui.ipadpackage.smartclass.PadSmartStudentActivity;
import com.jalrolix.timeep.ui.schoolnews.IpadSchoolNewsActivity;
import com.jalrolix.timeep.ui.schooltest.SchoolTestChildNewActivity;
import com.jalrolix.timeep.ui.selflearning.PadSelfLearningActivity;
import com.jalrolix.timeep.ui.selflearning.SelfTrainingActivity;
import com.jalrolix.timeep.ui.time.activity.PadRetecMainActivity;
import com.jalrolix.timeep.ui.wrongnotes.pad.activity.PadWrongNotesActivity;
import com.library.common.FastData;

import java.util.ArrayList;
import java.util.List;

/**
 * The module tiles of the pad home, in order, and the pad screen each opens. A teacher gets the
 * modules with a teacher side; the learning modules and the family ones (bulletin, homework) are
 * for students and parents, but a parent gets no {@link #STUDENT_MODULES}: their screens ask with the
 * student's own id. The home shows {@link #PAGE_SIZE} tiles a page.
 */
final class IpadMainModules {
    /**
     * With four columns in show, a page of eight fills two rows.
     */
    static final int PAGE_SIZE = 8;

    private static final int[] MODULES = {
            AppBridge.MODEL_FLIPPED_CLASSROOM, AppBridge.MODEL_AUTO_LEARN, AppBridge.MODEL_ONLINE_TEST,
            AppBridge.MODEL_WRONG_NOTE, AppBridge.MODEL_CLOUD_LIBRARY, AppBridge.MODEL_GROWTH_ARCHIVES,
            AppBridge.MODEL_CAMPUS_CULTURE, AppBridge.MODEL_CAMPUS_NEWS, AppBridge.MODEL_CLASS_BULLETIN,
            AppBridge.MODEL_JOB_NOTIFICATION, AppBridge.MODEL_INTERACTIVE_COMMUNICATION, AppBridge.MODEL_CLASS_RECORD,
            AppBridge.MODEL_MAIL_LIST, AppBridge.MODEL_AUTO_TRAIN, AppBridge.MODEL_SCHOOL_TIMETABLE};
    /**
     * Must keep the same order and length as MODULES, because name looks names up by index.
     */
    private static final String[] NAMES = {"翻转课堂", "自主学习", "校本考试", "错题本", "检测纠偏", "成长档案袋",
            "校园文化", "校园新闻", "班级公告", "作业本", "互动交流", "智慧学生", "班级通讯录", "自主训练", "班级课表"};
    /**
     * A teacher sees only these eight modules, in the order they have in MODULES.
     */
    private static final int[] TEACHER_MODULES = {
            AppBridge.MODEL_FLIPPED_CLASSROOM, AppBridge.MODEL_GROWTH_ARCHIVES, AppBridge.MODEL_CAMPUS_CULTURE,
            AppBridge.MODEL_CAMPUS_NEWS, AppBridge.MODEL_INTERACTIVE_COMMUNICATION, AppBridge.MODEL_CLASS_RECORD,
            AppBridge.MODEL_MAIL_LIST, AppBridge.MODEL_SCHOOL_TIMETABLE};
    /**
     * These are removed for a family user, leaving 13 of the 15 modules.
     */
    private static final int[] STUDENT_MODULES = {AppBridge.MODEL_ONLINE_TEST, AppBridge.MODEL_WRONG_NOTE};

    private IpadMainModules() {
    }

    /**
     * The tiles of one page (0 or 1) for the given user type.
     */
    static List<Integer> page(int userType, int page) {
        List<Integer> all = new ArrayList<>();
        for (int module : MODULES) {
            // A teacher must have the module in TEACHER_MODULES, and a family user must not have
            // it in STUDENT_MODULES. Every other user type sees all 15.
            if ((userType != TypeConstants.USERTYPE_TEACH || contains(TEACHER_MODULES, module))
                    && (userType != TypeConstants.USERTYPE_FAMILY || !contains(STUDENT_MODULES, module))) {
                all.add(module);
            }
        }
        // The start index is clamped, so a page past the end is empty rather than throwing. For
        // example, a family user's 13 tiles give 8 on page 0 and 5 on page 1. A teacher's 8 tiles
        // fill page 0, so page 1 becomes subList(8, 8) and is empty.
        int from = Math.min(page * PAGE_SIZE, all.size());
        // subList is only a view of the filtered list, so it is copied into a new list for the
        // adapter.
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    static String name(int module) {
        for (int i = 0; i < MODULES.length; i++) {
            if (MODULES[i] == module) {
                return NAMES[i];
            }
        }
        // A module not in MODULES gets an empty label.
        return "";
    }

    static void open(Context context, int module) {
        switch (module) {
            case AppBridge.MODEL_FLIPPED_CLASSROOM:
                MFlippedClassroomActivity.start(context);
                break;
            case AppBridge.MODEL_AUTO_LEARN:
                PadSelfLearningActivity.start(context);
                break;
            case AppBridge.MODEL_ONLINE_TEST:
                SchoolTestChildNewActivity.start(context);
                break;
            case AppBridge.MODEL_WRONG_NOTE:
                context.startActivity(new Intent(context, PadWrongNotesActivity.class));
                break;
            case AppBridge.MODEL_CLOUD_LIBRARY:
                // This is the only module opened with extras: the user id, the organisation id as
                // a string, and a fixed service host.
                Intent intent = new Intent(context, PadRetecMainActivity.class);
                intent.putExtra("userId", FastData.getUserId());
                intent.putExtra("jigouId", String.valueOf(FastData.getOrgId()));
                intent.putExtra("serviceHost", "http://www.learning-portal.example/mobile/");
                context.startActivity(intent);
                break;
            case AppBridge.MODEL_GROWTH_ARCHIVES:
                PadGrowthPortfolioActivity.start(context);
                break;
            case AppBridge.MODEL_CAMPUS_CULTURE:
                PadSchoolCultureActivity.start(context);
                break;
            case AppBridge.MODEL_CAMPUS_NEWS:
                IpadSchoolNewsActivity.start(context);
                break;
            case AppBridge.MODEL_CLASS_BULLETIN:
                PadBulletinFamilyActivity.start(context);
                break;
            case AppBridge.MODEL_JOB_NOTIFICATION:
                PadHomeWorkEditorFamilyActivity.start(context);
                break;
            case AppBridge.MODEL_INTERACTIVE_COMMUNICATION:
                PadInteractiveCommunicationActivity.start(context);
                break;
            case AppBridge.MODEL_CLASS_RECORD:
                PadSmartStudentActivity.start(context);
                break;
            case AppBridge.MODEL_MAIL_LIST:
                PadContactStudentActivity.start(context);
                break;
            case AppBridge.MODEL_AUTO_TRAIN:
                SelfTrainingActivity.start(context);
                break;
            case AppBridge.MODEL_SCHOOL_TIMETABLE:
                PadScheduleActivity.start(context);
                break;
            // A module with no case here does nothing when tapped.
            default:
                break;
        }
    }

    /**
     * Fills the grid with the tiles of one page; a tap opens the module.
     */
    static void show(RecyclerView recyclerView, int page) {
        final Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(
                R.layout.item_ipad_main_module, page(FastData.getUserType(), page)) {
            @Override
            protected void convert(BaseViewHolder helper, Integer module) {
                helper.setText(R.id.tv_name, name(module));
            }
        };
        // The tapped tile's module id comes from the adapter item, so the tap always matches the
        // tile's label.
        adapter.setOnItemClickListener((a, view, position) -> open(context, (Integer) a.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    private static boolean contains(int[] modules, int module) {
        for (int m : modules) {
            if (m == module) {
                return true;
            }
        }
        return false;
    }
}
