package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.support.events.BeforeKeyBordEvent;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CampuscultureUnreadMessageObj;
import com.library.model.entity.CultureMessageObj;
import com.library.model.response.CultureMessageResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PadSchoolCultureActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_ac_all)
    TextView tvAcAll;
    @Bind(R.id.tv_product)
    TextView tvProduct;

    @Bind(R.id.iv_red_circle)
    ImageView ivRedCircle;
    @Bind(R.id.iv_red_circle_action)
    ImageView ivRedCircleAction;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.ll_ac_all)
    LinearLayout llAcAll;
    @Bind(R.id.ll_ac_writing)
    LinearLayout llAcWriting;
    private DialogFragment dialogFragment;
    private BaseFragment currentFragment;
    private int mUnreadMessageCountAc;
    private int mUnreadMessageCountWr;
    private MenuItem menuItem;

    private List<CampuscultureUnreadMessageObj> mDataList;

    public static void start(Context context) {
        Intent intent = new Intent(context, PadSchoolCultureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_school_culture_pad);
        ButterKnife.bind(this);
        initHead();

        mDataList = new ArrayList<>();
        setupView();
    }

    private void reqIsRead(String userId) {
        int type = FastData.getUserType() == TypeConstants.USERTYPE_TEACH ? 0 : 1;
        showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("modelType", type);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0048", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    dismissProgress();

                    Type type1 = new TypeToken<BaseHttpResponse<CultureMessageResponse>>() {
                    }.getType();
                    BaseHttpResponse<CultureMessageResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type1);
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null && baseHttpResponse.getSvcCont().getData() != null) {
                        int acColumn = 0;
                        int writingColumn =0;
                        for (CultureMessageObj obj : baseHttpResponse.getSvcCont().getData()) {
                            if (obj.getType() == 0) {
                                writingColumn = obj.getUnreadMessageCount();
                            } else if (obj.getType() == 1) {
                                acColumn = obj.getUnreadMessageCount();
                            }
                        }
                        if (acColumn != 0) {
                            ivRedCircleAction.setVisibility(View.VISIBLE);
                        }
                        if (writingColumn != 0) {
                            ivRedCircle.setVisibility(View.VISIBLE);
                        }
                    }

                }, throwable -> {
                    dismissProgress();
                });

        addSubscription(disposable);
    }


    private void setupView() {
        titletext.setText("校园文化");
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setOnClickListener(this);
        if (FastData.getUserType() == TypeConstants.USERTYPE_TEACH) {
            tvProduct.setText("学生作品");
        } else {
            tvProduct.setText("我的作品");
        }

        llAcAll.performClick();
    }


    public void onClickChangeContent(View view) {
        llAcAll.setSelected(false);
        llAcWriting.setSelected(false);

        int type = 0;
        switch (view.getId()) {
            case R.id.ll_ac_all:
                view.setSelected(true);
                dialogFragment = PadSelectActionDialog.newInstance();
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }
                type = 0;
                serchImg.setVisibility(View.GONE);
                break;
            case R.id.ll_ac_writing:
                view.setSelected(true);
                dialogFragment = PadSelectClassDialog.newInstance();
                type = 1;
                if (FastData.getUserType() != TypeConstants.USERTYPE_TEACH && menuItem != null)
                    menuItem.setVisible(false);
                break;

            default:
                break;
        }
        showContent(type);
    }

    private void showContent(int type) {
        //show and hide
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment targetFragment = (BaseFragment) fm.findFragmentByTag(type + "");
        if (targetFragment == null) {
            targetFragment = getFragment(type);
        }
        if (currentFragment == null || !currentFragment.equals(targetFragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (targetFragment != null) {
                if (targetFragment.isAdded()) {
                    ft.show(targetFragment);
                } else {
                    ft.add(R.id.fl_container, targetFragment, type + "");
                }
                ft.commitAllowingStateLoss();
                currentFragment = targetFragment;
            }
        }
    }

    private BaseFragment getFragment(int type) {
        BaseFragment fragment = null;
        switch (type) {
            case 0:
                fragment = PadAllAcitionFragment.newInstance();
                break;
            case 1:
                fragment = PadMyWritingsFragment.getInstance();
                break;
        }
        return fragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shaixuan:
                if (dialogFragment != null && !dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
                    dialogFragment.show(getSupportFragmentManager(), "selectDialog");
                }
                break;
            case R.id.serch_img:
                EventBus.getDefault().post(new BeforeKeyBordEvent(true));
                break;
        }
    }
}
