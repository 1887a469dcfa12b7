package com.jalrolix.timeep.ui.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.ui.shcoolculture.dialog.SelectActionDialog;
import com.jalrolix.timeep.ui.shcoolculture.dialog.SelectClassDialog;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CultureMessageObj;
import com.library.model.response.CultureMessageResponse;
import com.library.okhttp.request.RequestCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 校园文化: the school's activities and the writings ("我的作品", for a teacher "学生作品"), each
 * tab with its filter, and a red mark on a tab with unread news.
 */
public class SchoolCultureActivity extends BaseActivity {
    private View llAcAll;
    private View llAcWriting;
    private TextView tvSelectMenu;
    private BaseFragment currentFragment;
    private DialogFragment dialogFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SchoolCultureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_culture);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        llAcAll = findViewById(R.id.ll_ac_all);
        llAcWriting = findViewById(R.id.ll_ac_writing);
        tvSelectMenu = (TextView) findViewById(R.id.tv_select_menu);
        ((TextView) findViewById(R.id.tv_product)).setText(FastData.getUserType() == TypeConstants.USERTYPE_TEACH ? "学生作品" : "我的作品");
        tvSelectMenu.setOnClickListener(v -> {
            if (dialogFragment != null && !dialogFragment.isAdded()) {
                dialogFragment.show(getSupportFragmentManager(), "selectDialog");
            }
        });
        reqUnread();
        llAcAll.performClick();
    }

    private void reqUnread() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("modelType", FastData.getUserType() == TypeConstants.USERTYPE_TEACH ? 0 : 1);
        addSubscription(RequestCompat.getInstance().setupParams("FUNCM0048", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    BaseHttpResponse<CultureMessageResponse> answer = GsonUtils.jsonTobean(response,
                            new TypeToken<BaseHttpResponse<CultureMessageResponse>>() {
                            }.getType());
                    if (answer == null || answer.getSvcCont() == null || answer.getSvcCont().getData() == null) {
                        return;
                    }
                    for (CultureMessageObj obj : answer.getSvcCont().getData()) {
                        int mark = obj.getUnreadMessageCount() != 0 ? View.VISIBLE : View.GONE;
                        findViewById(obj.getType() == 0 ? R.id.iv_red_circle : R.id.iv_red_circle_action).setVisibility(mark);
                    }
                }, throwable -> {
                }));
    }

    public void onClickChangeContent(View view) {
        llAcAll.setSelected(false);
        llAcWriting.setSelected(false);
        view.setSelected(true);
        int type = view.getId() == R.id.ll_ac_all ? 0 : 1;
        if (type == 0) {
            dialogFragment = SelectActionDialog.newInstance();
            tvSelectMenu.setVisibility(View.VISIBLE);
        } else {
            dialogFragment = SelectClassDialog.newInstance();
            tvSelectMenu.setVisibility(FastData.getUserType() == TypeConstants.USERTYPE_TEACH ? View.VISIBLE : View.GONE);
        }
        FragmentManager fm = getSupportFragmentManager();
        BaseFragment target = (BaseFragment) fm.findFragmentByTag(String.valueOf(type));
        if (target == null) {
            target = type == 0 ? AllActionFragment.newInstance() : MyWritingsFragment.getInstance();
        }
        if (target == currentFragment) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.fl_container, target, String.valueOf(type));
        }
        ft.commitAllowingStateLoss();
        currentFragment = target;
    }
}
