/*
 * Reads the cached classes from FastData. When there is at least one, it adds a tab per class and
 * replaces the content of fl_container with a WeiBoListFragment for the chosen class. current
 * always holds the class shown last, and the shaixuan button starts PhonePublishWeiBoActivity with
 * that class's ID and name. With no classes an empty state is injected into the container, and the
 * button is not made visible.
 */
package com.jalrolix.timeep.ui.ipadpackage.interactivecommunication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

import timeep.weibo.PhonePublishWeiBoActivity;
import timeep.weibo.WeiBoListFragment;

/**
 * 互动交流 on the pad: the class circle of each of the user's classes (one tab a class); the head's
 * button writes a post to the class shown.
 */
public class PadInteractiveCommunicationActivity extends BaseActivity {
    private List<ClassObj> classes;
    private ClassObj current;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PadInteractiveCommunicationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_communication_pad);
        initHead();
        titletext.setText("互动交流");
        classes = FastData.getClassObj();
        if (classes == null || classes.isEmpty()) {
            StateView.inject(findViewById(R.id.fl_container)).showEmpty("没有班级哦~");
            return;
        }
        shaixuan.setVisibility(View.VISIBLE);
        // current is set by showClass(classes.get(0)) before onCreate ends, so it is non-null by
        // the time a click can arrive.
        shaixuan.setOnClickListener(v -> PhonePublishWeiBoActivity.start(this, String.valueOf(current.getClassId()), current.getClassName()));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        for (ClassObj c : classes) {
            tabs.addTab(tabs.newTab().setText(c.getClassName()));
        }
        // Added after the tabs exist, so building them does not go through it; the first class is
        // shown explicitly below.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showClass(classes.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (classes.size() == 1) {
            tabs.setVisibility(View.GONE);
        }
        showClass(classes.get(0));
    }

    private void showClass(ClassObj classObj) {
        current = classObj;
        // commitAllowingStateLoss lets the switch go through even after the state has been saved;
        // if the activity is then restored, this change may be lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, WeiBoListFragment.newInstance(String.valueOf(classObj.getClassId()), classObj.getClassName()))
                .commitAllowingStateLoss();
    }
}
