/*
 * Shows the extended-resource screen, which opens with a placeholder and an add button and can
 * later switch to a resource list. Tapping the button shows a SelectExpandResourceDialog, built
 * once and reused, with "2" on devices that Utils.isPad2 accepts and "1" otherwise. The list, the
 * placeholder and the button are kept in static fields, so the static showResource can switch to
 * the list from outside. onActivityResult makes the same switch after a photo is picked. onCreate
 * binds the title, appends entries and stores the views, and onDestroy releases the static views
 * only if they still belong to that instance.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.PublishStep2ExpandResouceAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.dialog.ResetNameDialog;
import com.jalrolix.timeep.ui.flippedclassroom.dialog.SelectExpandResourceDialog;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.library.base.BaseActivity;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectExpandResourceActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    /**
     * These views are static so that the static showResource can toggle them. They refer to the
     * views of the most recently created instance until it is destroyed.
     */
    private static RecyclerView rv_ac_wrtings;
    private static LinearLayout ll_no_contact;
    private static ImageView select_publish;
    private PublishStep2ExpandResouceAdapter adapter;
    /**
     * Static and never cleared, so each onCreate adds ten more entries; after a second launch it
     * holds twenty.
     */
    private static List<PublishStep2ResouceObj> resouceObjs = new ArrayList<>();
    private ResetNameDialog resetNameDialog;
    /**
     * The request code that onActivityResult accepts; its result carries the picked photos under
     * "select_photos".
     */
    private static final int CROP_IMG_AVATAR_CODE = 100;
    /**
     * Built on the first tap of select_publish and then kept, so later taps show the same dialog.
     */
    private SelectExpandResourceDialog dialog;
    File selImageFile;  //点击添加图标后被选中的图片

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectExpandResourceActivity.class);
        context.startActivity(intent);
    }

    /**
     * initView runs after setContentView, so the static fields receive this instance's views and
     * this instance becomes the one that showResource updates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_expand_resource);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("拓展资源");
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have overwritten the statics. Comparing them with this
        // instance's own view leaves them in place in that case. Otherwise they are cleared, so
        // the static fields do not keep this destroyed screen's views, and through them its
        // context, reachable.
        if (rv_ac_wrtings != null && rv_ac_wrtings == findViewById(R.id.rv_ac_wrtings)) {
            rv_ac_wrtings = null;
            ll_no_contact = null;
            select_publish = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // Appends ten entries whose id, image type and status are the loop counter as text, from
        // "0" to "9".
        for (int i = 0; i < 10; i++) {
            PublishStep2ResouceObj resouceObj = new PublishStep2ResouceObj();
            resouceObj.setResouceId(i + "");
            resouceObj.setImgType(i + "");
            resouceObj.setResouceTitle("在山的那边");
            resouceObj.setResouceName("王家新");
            resouceObj.setResouceType("教学分类");
            resouceObj.setResouceTime("2019.11.05");
            resouceObj.setResouceStatus(i + "");
            resouceObjs.add(resouceObj);
        }
    }

    private void initView() {
        rv_ac_wrtings = (RecyclerView) findViewById(R.id.rv_ac_wrtings);
        ll_no_contact = (LinearLayout) findViewById(R.id.ll_no_contact);
        select_publish = (ImageView) findViewById(R.id.select_publish);

        select_publish.setOnClickListener(this);

        // Initial state: list hidden, placeholder and add button shown; showResource or a photo
        // result reverses all three.
        rv_ac_wrtings.setVisibility(View.GONE);
        ll_no_contact.setVisibility(View.VISIBLE);
        select_publish.setVisibility(View.VISIBLE);
    }

    private void setupView() {
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                mContext.getResources().getDisplayMetrics());
        rv_ac_wrtings.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##" , "++++++++space" + space);
        rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    //第一个
                    outRect.left = space;
                    outRect.right = space / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    //第二个
                    outRect.left = space * 2 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    //第三个
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        rv_ac_wrtings.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_publish:
                if (dialog == null) {
                    if (Utils.isPad2(activity)) {
                        dialog = SelectExpandResourceDialog.newInstance(mContext, "2");
                    } else {
                        dialog = SelectExpandResourceDialog.newInstance(mContext, "1");
                    }
                }
                // These checks stop a quick second tap from showing the dialog again while it is
                // still added, visible or being removed.
                if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
            default:
                break;
        }
    }

    public static void setEditName(String trim) {}

    /**
     * Does nothing unless a live instance has run initView; otherwise the static views are null.
     */
    public static void showResource() {
        if (rv_ac_wrtings == null) {
            return;
        }
        // ll_no_contact and select_publish are set in initView and cleared in onDestroy together
        // with rv_ac_wrtings, so the null check above covers them too.
        rv_ac_wrtings.setVisibility(View.VISIBLE);
        ll_no_contact.setVisibility(View.GONE);
        select_publish.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("@@##", "++++++333");
        // Cancelled results and results that carry no intent are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case CROP_IMG_AVATAR_CODE:
                Log.e("@@##", "++++++111");
                // Only the first picked photo is kept as selImageFile, so the list must hold at
                // least one entry.
                List<ImgObj> list = data.getParcelableArrayListExtra("select_photos");
                selImageFile = new File(list.get(0).getLocalPath());
                Log.e("@@##", "++++++selImageFile" + selImageFile);
                // Switches to the list the same way showResource does.
                rv_ac_wrtings.setVisibility(View.VISIBLE);
                ll_no_contact.setVisibility(View.GONE);
                select_publish.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }
}
