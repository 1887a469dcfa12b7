/*
 * Shows the user's wrong-answer notes grouped by subject. reqData fetches the subject list and
 * adds one tab per subject, and selecting a tab makes showFragment display that subject's fragment
 * inside fl_container. Event-bus callbacks update the tab labels and the index and sum texts, and
 * switchToAnswerCard parses those texts back to open an answer-card dialog. Export runs in order:
 * a storage permission request, a server call that returns a file URL, a download into the
 * download directory, then a dialog with the saved path.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.timeep.ui.wrongnotes.CountChangeEvent;
import com.jalrolix.timeep.ui.wrongnotes.NoteCountChangeEvent;
import com.jalrolix.timeep.ui.wrongnotes.pad.dialog.PadSchoolTestAnswerActivityDialog;
import com.jalrolix.timeep.ui.wrongnotes.pad.fragment.PadWrongNoteFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.response.StringDataResponse;
import com.library.okhttp.entity.WrongNoteSubjectData;
import com.library.okhttp.model.WrongNoteSubject;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadWrongNotesActivity extends BaseActivity implements IEventBus{
    @Bind(R.id.tab_content)
    TabLayout tabs;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Starts as an empty list in setView and is replaced by the server list in reqData. Tabs are
     * added in list order, so a tab position indexes this list directly, which onTabSelected and
     * showFragment rely on.
     */
    private List<WrongNoteSubject> wrongNotes;
    //题数进度
    private LinearLayout llCount;
    /**
     * tvIndex shows the 1-based current question number and tvSum shows the selected subject's
     * wrong count. switchToAnswerCard parses both with Integer.parseInt, so they must hold plain
     * integers.
     */
    private TextView tvIndex;
    private TextView tvSum;
    private TextView tvExport;
    private ImageView imgNext;
    /**
     * Null until the first tab is selected. Its tag, the tab position as a string, is passed to
     * the answer-card dialog.
     */
    private PadWrongNoteFragment currentFragment;
    private StateView stateView;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, PadWrongNotesActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_wrong_notes);
        // Of these views, ll_count, tv_export and iv_left_return also receive click listeners from
        // ButterKnife.bind below.
        llCount = (LinearLayout) findViewById(R.id.ll_count);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        tvSum = (TextView) findViewById(R.id.tv_sum);
        tvExport = (TextView) findViewById(R.id.tv_export);
        imgNext = (ImageView) findViewById(R.id.iv_left_return);
        // Must come after setContentView, because the binder looks up the tabs and container views
        // in the content view.
        ButterKnife.bind(this);

        Utils.setBarBackground(activity, Color.parseColor("#cdcdcd"));
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        stateView = StateView.inject(this, true);
        // setView must run before reqData so the tab listener is already attached. Adding the
        // first tab selects it, which triggers showFragment and the tvSum update.
        setView();
        reqData();
    }

    private void setView() {
        wrongNotes = new ArrayList<>();

        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> {
            reqData();
        });

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position doubles as the index into wrongNotes, so the tvSum text always
                // matches the selected subject.
                showFragment(tab.getPosition());
                tvSum.setText(String.valueOf(wrongNotes.get(tab.getPosition()).getWrongNum()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reuses the fragment stored under the position tag, or creates one for that subject. It then
     * hides the current fragment and shows or adds the new one. commitAllowingStateLoss keeps the
     * commit from throwing if the activity state has already been saved.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        //TAG为string类型，根据位置创建
        PadWrongNoteFragment fragment = (PadWrongNoteFragment) fm.findFragmentByTag(position + "");
        if (fragment == null) {
            fragment = PadWrongNoteFragment.getInstance(wrongNotes.get(position).getSubjectId());
        }
        // Runs before the equality check below, so it fires even when the selected fragment is
        // already the current one.
        fragment.postCountChange();
        //第一次currentFragment == null
        if (currentFragment != null) {
            // Returning here leaves the transaction empty and uncommitted, so nothing changes on
            // screen.
            if (currentFragment.equals(fragment))
                return;
            /** 如果oldFragment不为空则将其隐藏
             如果oldFragment为null则只将fragment添加到事务中
             */
            ft.hide(currentFragment);
        }
        if (fragment.isAdded())
            ft.show(fragment);
        else
            ft.add(R.id.fl_container, fragment, position + "");
        ft.commitAllowingStateLoss();
        currentFragment = fragment;

    }

    /**
     * Requests the subject list for the current user and parses the raw JSON response with Gson
     * into ApiResponse of WrongNoteSubjectData.
     */
    private void reqData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0097", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    ApiResponse<WrongNoteSubjectData> data = new Gson().fromJson(response, new TypeToken<ApiResponse<WrongNoteSubjectData>>() {
                    }.getType());
                    // A missing response, body or list, or an empty list, shows the empty state
                    // and returns without adding tabs. The server's error text is shown when it is
                    // non-empty.
                    if (data == null || data.getSvcCont() == null ||
                            data.getSvcCont().getData() == null || data.getSvcCont().getData().size() <= 0) {
                        if (data != null && data.getSvcCont() != null
                                && data.getSvcCont().getErrorInfo() != null
                                && data.getSvcCont().getErrorInfo().length() > 0) {
                            stateView.showEmpty(data.getSvcCont().getErrorInfo());
                        } else {
                            stateView.showEmpty();
                        }
                        return;
                    }
                    // Only a successful body reveals the count and export views and fills the
                    // tabs. The content view is shown afterwards in either case.
                    if (data.getSvcCont().success()) {
                        llCount.setVisibility(View.VISIBLE);
                        tvExport.setVisibility(View.VISIBLE);
                        stateView.showContent();
                        wrongNotes = data.getSvcCont().getData();
                        // Four or more subjects make the tabs scrollable. For example, 5 subjects
                        // scroll, while 3 subjects keep the default mode.
                        if (wrongNotes.size() >= 4)
                            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                        for (int i = 0; i < wrongNotes.size(); i++) {
                            WrongNoteSubject wrongNote = wrongNotes.get(i);
                            TabLayout.Tab tab = tabs.newTab();
                            // Each tab stores the same WrongNoteSubject object held in wrongNotes.
                            // onEvent later finds the tab by subjectId through this tag, and its
                            // count changes are also seen by onTabSelected.
                            tab.setTag(wrongNote);
                            tab.setText(wrongNote.getSubject() + " (" + wrongNote.getWrongNum() + ")");
                            tabs.addTab(tab);
                            if (i == 0) {
                                tabs.setSelected(true);
                            }
                        }
                    }
                    stateView.showContent();
                }, throwable -> {
                    Logger.e(throwable, throwable.getMessage());
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    /**
     * Finds the first tab whose subject matches the event's subjectId and lowers its wrong count
     * by one, then refreshes the label and tvSum. Example: a count of 3 with currentCount 1 gives
     * the label "(2)", a sum of 2 and an index of 2. If the count reaches 0, the index shows 0.
     * Events for unknown subjects change nothing.
     */
    @Subscribe
    public void onEvent(NoteCountChangeEvent event) {
        if (event != null) {
            int currentCount = event.getCurrentCount();
            int subjectId = event.getSubjectId();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null && tab.getTag() != null) {
                    WrongNoteSubject subject = (WrongNoteSubject) tab.getTag();
                    if (subjectId == subject.getSubjectId()) {
                        subject.setWrongNum(subject.getWrongNum() - 1);
                        tab.setTag(subject);
                        tab.setText(subject.getSubject() + " (" + subject.getWrongNum() + ")");
                        tvSum.setText(String.valueOf(subject.getWrongNum()));
                        if (subject.getWrongNum() > 0) {
                            tvIndex.setText(String.valueOf(currentCount+1));
                        } else {
                            tvIndex.setText(String.valueOf(0));
                        }
                        return;
                    }

                }
            }
        }
    }

    /**
     * The event count is 0-based, so 1 is added for display. For example, currentCount 4 shows 5.
     */
    @Subscribe
    public void onEvent(CountChangeEvent e) {
        if (e != null) {
            tvIndex.setText(String.valueOf(e.getCurrentCount()+1));
        }
    }

    /**
     * Parses the index and sum texts and passes the sum, the 0-based index and the current
     * fragment's tag to the dialog. For example, index "3" and sum "10" open the card at position
     * 2 of 10. A parse failure or a null currentFragment is caught, and the tap then does nothing.
     */
    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View v) {
        if (wrongNotes != null && wrongNotes.size() > 0) {
            try {
                int currentIndex = Integer.parseInt(tvIndex.getText().toString());
                int sum = Integer.parseInt(tvSum.getText().toString());
                PadSchoolTestAnswerActivityDialog.newInstance(activity, "答题卡", sum, currentIndex-1, "", currentFragment.getTag())
                        .show(getSupportFragmentManager(), "");
            } catch (Exception e) {
            }
        }
    }

    @OnClick(R.id.iv_left_return)
    public void getBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_export)
    public void export(View view) {
        checkPermission();
    }


    private void checkPermission() {
        // Requests both storage permissions at once, and exportQuery runs only when all are
        // granted. A denial leaves the screen unchanged with no message.
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        // 获取存储权限
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // All requested permissions are granted
                        exportQuery();
                    }
                });
    }

    /**
     * Sends the user id and real name to the server, whose response data is the export file URL.
     * Every failure branch dismisses the progress indicator and shows a toast. On success, the
     * progress indicator stays up until download reports back.
     */
    private void exportQuery() {
        showProgress("下载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("userName", FastData.getTrueName());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019127", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<StringDataResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<StringDataResponse>>() {
                    }.getType());
                    // A null body or a non-success flag is treated as a failure. The toast shows
                    // the server's errorInfo when present, otherwise a generic retry message.
                    if (response.getSvcCont() == null || !response.getSvcCont().success()) {
                        dismissProgress();
                        if (!TextUtils.isEmpty(response.getSvcCont().errorInfo))
                            showToast(response.getSvcCont().errorInfo);
                        else
                            showToast("请重试!");
                        return;
                    }
                    String wordUrl = response.getSvcCont().getData();
                    if (!TextUtils.isEmpty(wordUrl)) {
                        download(wordUrl);
                    } else {
                        dismissProgress();
                        showToast("请重试!");
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("请重试!");
                });
        addSubscription(disposable);
    }

    /**
     * Saves the file under the download directory using the text after the URL's last slash as its
     * name. For example, ".../notes/list.docx" is saved as "list.docx". An existing file with that
     * name is deleted first so the download writes a fresh copy.
     */
    private void download(String url) {
        File file = FileUtils.createDownloadDir();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File saveFile = new File(file, fileName);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        String downloadPath = saveFile.getAbsolutePath();
        FileDownloader.getImpl()
                .create(url)
                //指定文件存放路径
                .setPath(downloadPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dismissProgress();
                        showDownloadDialog(downloadPath);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        dismissProgress();
                        showToast("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    /**
     * The message ends with the absolute downloadPath. Both buttons only dismiss the dialog.
     */
    private void showDownloadDialog(String downloadPath) {
        ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(this, "下载成功", "文件保存到:\n文件管理" + File.separator + "内部存储" + File.separator + "timeepstudent" + File.separator + "download" + File.separator + downloadPath, "知道了", false);
        dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }


}
