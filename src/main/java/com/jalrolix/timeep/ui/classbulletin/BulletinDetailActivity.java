/*
 * Shows one class notice passed in through the Intent: decoded title and content, formatted date
 * and an image list. start packs the notice and a class id into the extras that onCreate reads
 * back. A teacher whose header class matches the notice's real class gets an edit menu entry that
 * opens the notice in PublishBulletinActivity, and an update event then closes this screen.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.ClassNoticeObj;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.support.events.UpDataBulletinEvent;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.Subscribe;

/**
 * 班级公告详情
 */
public class BulletinDetailActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Parcelable notice read from the "data" extra and handed on to the editor.
     */
    private ClassNoticeObj notice;
    /**
     * Class id supplied by the caller and forwarded to the editor; it is 0 when the extra is
     * absent.
     */
    private int classId;
    /**
     * Class the notice belongs to, compared against the teacher's header class to decide whether
     * editing is offered.
     */
    private int realclassId;

    /**
     * The keys "classId" and "data" must match those read back in onCreate.
     */
    public static void start(Context context, ClassNoticeObj notice, int classId) {
        Intent starter = new Intent(context, BulletinDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("classId",classId);
        bundle.putParcelable("data", notice);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_detail);
        // Binding must come after setContentView so the ids can be found, and before setupToolbar,
        // which uses mToolbar.
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        if (getIntent() != null) {
            notice = getIntent().getParcelableExtra("data");
            realclassId=notice.getRealclassId();
            classId=getIntent().getIntExtra("classId",0);
        }
        FastData.getUserType();
        if (notice != null){
            try {
                tvTitle.setText(URLDecoder.decode(notice.getNoticeTitle(), "UTF-8"));
                // Four leading tabs indent the first line of the decoded content.
                tvContent.setText("\t\t\t\t"+URLDecoder.decode(notice.getNoticeContent(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The date is only set when the notice has one; otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(notice.getNoticeDate()))
                tvDate.setText(DateUtil.transformDate(notice.getNoticeDate()));
            if (notice.getNoticeContent() != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
            recyclerView.setAdapter(new ImageAdapter(notice.getImages()));
            // Nested scrolling is turned off for the image list.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int userType = FastData.getUserType();
        String headerClassId = FastData.getHeaderClassId();
        //用户类型为4且公告所属班级为本人所带班级时显示编辑菜单
        if (userType == TypeConstants.USERTYPE_TEACH&&!TextUtils.isEmpty(headerClassId)&&realclassId == Integer.parseInt(headerClassId)) {
            getMenuInflater().inflate(R.menu.menu_homework_editor, menu);
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_homework_editor) {
            // Opens the editor with the same notice and class id; this screen stays open until an
            // update event arrives.
            PublishBulletinActivity.start(this, notice, classId);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any UpDataBulletinEvent received here finishes the activity, whatever the event carries.
     */
    @Subscribe
    public void onEvent(UpDataBulletinEvent event) {
        //检测到修改success,关闭当前activity
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
