/*
 * Shows a three-column grid of resource entries and opens a resource-picking dialog. The entry
 * list, its adapter and the main views live in static fields, so every instance shares them and
 * the list outlives each one. start records a static type, and onCreate fills the list and builds
 * the grid. A successful crop result appends an entry and refreshes the adapter, while delete or
 * reset clicks swap the grid for the empty layout.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.jalrolix.timeep.ui.flippedclassroom.dialog.SelectResourceDialog;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.library.base.BaseActivity;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectResourceActivity extends BaseActivity implements View.OnClickListener  {
    private static SelectResourceActivity selectResourceActivity;
    private SelectResourceDialog dialog;
    private ResetNameDialog resetNameDialog;

    /**
     * Static, so entries from earlier instances remain unless initData clears the list for type
     * "radio". The adapter is given this same list, which is why notifyDataSetChanged shows
     * entries added later.
     */
    private static List<PublishStep2ResouceObj> resouceObjs = new ArrayList<>();
    private static PublishStep2ExpandResouceAdapter adapter;

    private static LinearLayout ll_no_contact;
    private static RecyclerView rv_ac_wrtings;
    private static ImageView select_publish;

    File selImageFile;
    private static final int CROP_IMG_AVATAR_CODE = 100;
    /**
     * Most recently created instance. onDestroy compares against it so that an older instance
     * being destroyed does not null the views a newer one uses.
     */
    public static SelectResourceActivity instance = null;

    FragmentManager manager = getSupportFragmentManager();

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    private static String type = "";
    /**
     * type is set after startActivity returns, but the new activity's onCreate runs later on the
     * main thread, so initData still sees the value. It travels in a static field, not in the
     * Intent.
     */
    public static void start(Context context,String str) {
        Intent intent = new Intent(context, SelectResourceActivity.class);
        context.startActivity(intent);
        type = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_resource);
        ButterKnife.bind(this);
        instance = this;
        initHead();
        tv_action_title.setText("同步资源");
        // Order matters: initData fills the list, initView looks up the static views, and
        // setupView needs both.
        initData();
        initView();
        setupView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            adapter = null;
            ll_no_contact = null;
            rv_ac_wrtings = null;
            select_publish = null;
        }
    }

    /**
     * The loop runs only for i = 0, so each call adds one entry whose id, image type and status
     * are "0". Unless type is "radio", onCreate plus one crop result leaves two entries.
     */
    private static void initData(){
        if("radio".equals(type)){
            resouceObjs.clear();
        }
        for (int i = 0;i<1;i++){
            PublishStep2ResouceObj obj = new PublishStep2ResouceObj();
            obj.setResouceId(""+i);
            obj.setImgType(""+i);
            obj.setResouceTitle("在山的那边");
            obj.setResouceName("王家新");
            obj.setResouceType("教学分类");
            obj.setResouceTime("2019.11.05");
            obj.setResouceStatus(i+"");
            resouceObjs.add(obj);
        }
    }

    private void initView(){
        rv_ac_wrtings = (RecyclerView) findViewById(R.id.rv_ac_wrtings);
        ll_no_contact = (LinearLayout) findViewById(R.id.ll_no_contact);
        select_publish = (ImageView) findViewById(R.id.select_publish);
        select_publish.setOnClickListener(this);

    }



    /**
     * When called from onCreate, the list always holds at least the entry initData just added, so
     * the else branch is the one taken there.
     */
    private static void setupView(){
        if(resouceObjs == null || resouceObjs.size() == 0){
            rv_ac_wrtings.setVisibility(View.VISIBLE);
            ll_no_contact.setVisibility(View.GONE);
            select_publish.setVisibility(View.GONE);
        }else {

            int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
            rv_ac_wrtings.setLayoutManager(new GridLayoutManager(mContext, 3));
            Log.e("@@##","++++++++space"+space);
            // space is 15 dp in pixels, for example 30 at density 2.0. Offsets follow the column,
            // taken as position modulo 3: column 0 gets left 30 and right 10, column 1 gets 20 and
            // 20, and column 2 gets 10 and 30. Every column gives up 40 pixels, so the three cells
            // stay equal in width.
            rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space;
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;
                    } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });
            adapter = new PublishStep2ExpandResouceAdapter(R.layout.item_select_expand_resource, resouceObjs,selectResourceActivity,mContext,activity);
            rv_ac_wrtings.setAdapter(adapter);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_publish:
                // The dialog is created once and reused. Its argument is "2" when Utils.isPad2
                // reports a pad and "1" otherwise.
                if(dialog == null){
                    if(Utils.isPad2(activity)){
                        dialog = SelectResourceDialog.newInstance(mContext,"2");
                    }else {
                        dialog = SelectResourceDialog.newInstance(mContext,"1");
                    }

                }
                // A fragment that is already added, visible or being removed must not be shown
                // again, so clicks in those states are ignored.
                if(dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()){
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
            // Either id switches to the empty state. The list data itself is left unchanged.
            case R.id.tv_delete_btn:
            case R.id.tv_reset_btn:
                rv_ac_wrtings.setVisibility(View.GONE);
                ll_no_contact.setVisibility(View.VISIBLE);
                select_publish.setVisibility(View.VISIBLE);
                break;

        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("@@##","++++++333");
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CROP_IMG_AVATAR_CODE:
                    Log.e("@@##","++++++111");
                    // Expects at least one photo in "select_photos". Only the first entry's local
                    // path is kept.
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    selImageFile = new File(selectPhotos.get(0).getLocalPath());
                    Log.e("@@##","++++++selImageFile"+selImageFile);
                    rv_ac_wrtings.setVisibility(View.VISIBLE);
                    ll_no_contact.setVisibility(View.GONE);
                    select_publish.setVisibility(View.GONE);
                    // Appends again, or resets first when type is "radio", then refreshes the
                    // adapter built in setupView, which shares the same list.
                    initData();
                    adapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
    }
}
