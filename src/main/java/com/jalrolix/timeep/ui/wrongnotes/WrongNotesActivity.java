/*
 * Shows a user's wrong-answer notes grouped by subject, with one tab and one WrongNoteFragment per
 * subject, and exports them as a downloaded file. reqData fetches the subject list and builds the
 * tabs. Selecting a tab swaps fragments in the container through showFragment and shows that
 * subject's total in tvSum. Event-bus events keep the tab labels, tvSum and the 1-based tvIndex
 * current, and tapping the count row opens the answer card from those displayed numbers. Export
 * runs in a fixed order: storage permission, a server query for the file URL, a download, then a
 * dialog.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.Manifest;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.ui.onlinetest.student.SchoolTestAnswerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.response.StringDataResponse;
import com.library.okhttp.entity.WrongNoteSubjectData;
import com.library.okhttp.model.WrongNoteSubject;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.library.widget.TFDialog;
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

public class WrongNotesActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_content)
    TabLayout tabs;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_export)
    TextView tvExport;
    private StateView stateView;
    /**
     * Subjects in tab order, so a tab position indexes this list directly. Each tab's tag points
     * at the same object, so counts lowered through a tag are also seen here.
     */
    private List<WrongNoteSubject> wrongNotes;
    /**
     * The fragment now shown in the container, or null before the first tab is selected;
     * showFragment hides it before it shows another.
     */
    private WrongNoteFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_notes);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        stateView = StateView.inject(this, true);
        setView();
        reqData();
    }

    private void setView() {
        wrongNotes = new ArrayList<>();
        stateView.showLoading();
        // Tapping retry re-runs reqData with the same user id.
        stateView.setOnRetryClickListener(() -> reqData());
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is both the index into wrongNotes and the fragment tag. tvSum then
                // shows that subject's current count, which onEvent may already have lowered.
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

    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are tagged with their tab position as a string, for example "2". Returning to
        // a tab therefore reuses the instance already held by the manager instead of creating a
        // new one.
        WrongNoteFragment fragment = (WrongNoteFragment) fm.findFragmentByTag("" + position);
        if (fragment == null) fragment = WrongNoteFragment.getInstance(wrongNotes.get(position).getSubjectId());
        // The count notice is posted on every call, including when the selected fragment is
        // already current and the method returns early below.
        fragment.postCountChange();
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) return;
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) ft.show(fragment);
        else ft.add(R.id.fl_container, fragment, "" + position);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; that change is then not restored.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private void reqData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0097", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    ApiResponse<WrongNoteSubjectData> data = new Gson().fromJson(response,
                            new TypeToken<ApiResponse<WrongNoteSubjectData>>() {
                            }.getType());
                    // Tabs are built only when the list is non-empty and the service reports
                    // success. Otherwise the state view shows the server's error text if there is
                    // any, or a plain empty view.
                    if (data != null && data.getSvcCont() != null && data.getSvcCont().getData() != null && data.getSvcCont().getData().size() > 0) {
                        if (data.getSvcCont().success()) {
                            llCount.setVisibility(View.VISIBLE);
                            tvExport.setVisibility(View.VISIBLE);
                            stateView.showContent();
                            wrongNotes = data.getSvcCont().getData();
                            // With four or more subjects the tabs scroll instead of sharing a
                            // fixed width; three subjects stay in the default mode.
                            if (wrongNotes.size() >= 4) {
                                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }
                            for (int i = 0; i < wrongNotes.size(); i++) {
                                WrongNoteSubject wrongNote = wrongNotes.get(i);
                                TabLayout.Tab tab = tabs.newTab();
                                tab.setTag(wrongNote);
                                // Label example: subject "Math" with 5 wrong answers reads "Math
                                // (5)". The tag keeps the list object so onEvent can find the tab
                                // by its subject id.
                                tab.setText(wrongNote.getSubject() + " (" + wrongNote.getWrongNum() + ")");
                                // In TabLayout the first tab added to an empty layout becomes
                                // selected. That fires onTabSelected and shows the fragment for
                                // position 0.
                                tabs.addTab(tab);
                                if (i == 0) tabs.setSelected(true);
                            }
                        }
                        stateView.showContent();
                    } else if (data != null && data.getSvcCont() != null && data.getSvcCont().getErrorInfo() != null && data.getSvcCont().getErrorInfo().length() > 0)
                        stateView.showEmpty(data.getSvcCont().getErrorInfo());
                    else
                        stateView.showEmpty();
                }, throwable -> {
                    // Failures in the request or the parse are logged, and the retry view is
                    // offered.
                    Logger.e(throwable, throwable.getMessage());
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(NoteCountChangeEvent event) {
        if (event != null) {
            // currentCount is the 0-based position reported with the event. The subject's count is
            // lowered by one per event; it is not set from the event.
            int currentCount = event.getCurrentCount();
            int subjectId = event.getSubjectId();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null && tab.getTag() != null) {
                    WrongNoteSubject subject = (WrongNoteSubject) tab.getTag();
                    if (subjectId == subject.getSubjectId()) {
                        // Example: a subject with 5 wrong answers and currentCount 2 becomes
                        // "(4)", with tvSum 4 and tvIndex 3. When the count reaches 0, tvIndex
                        // shows 0.
                        subject.setWrongNum(subject.getWrongNum() - 1);
                        tab.setTag(subject);
                        tab.setText(subject.getSubject() + " (" + subject.getWrongNum() + ")");
                        tvSum.setText(String.valueOf(subject.getWrongNum()));
                        if (subject.getWrongNum() > 0)
                            tvIndex.setText(String.valueOf(currentCount + 1));
                        else
                            tvIndex.setText(String.valueOf(0));
                        // Stops at the first tab whose subject id matches.
                        return;
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(CountChangeEvent e) {
        if (e != null) {
            // The display is 1-based, so position 0 shows as 1.
            tvIndex.setText(String.valueOf(e.getCurrentCount() + 1));
        }
    }

    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view) {
        if (wrongNotes != null && wrongNotes.size() > 0) {
            try {
                // The index and total are read back from the displayed text. The index goes back
                // to 0-based for the answer card, and the current fragment's tag (its tab
                // position) is passed along. Any exception, such as text that is not a number, is
                // swallowed, so the tap does nothing.
                int currentIndex = Integer.parseInt(tvIndex.getText().toString());
                int sum = Integer.parseInt(tvSum.getText().toString());
                SchoolTestAnswerActivity.start(activity, "答题卡", sum, currentIndex - 1, "", currentFragment.getTag());
            } catch (Exception e) {
            }
        }
    }

    @OnClick(R.id.tv_export)
    public void export(View view) {
        checkPermission();
    }

    private void checkPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        // RxPermissions emits one result that is true only when both storage permissions are
        // granted. A denial leaves the click with no effect.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) exportQuery();
                });
    }

    private void exportQuery() {
        // The progress indicator is dismissed on every failure path below. On the download path it
        // is dismissed by the listener's completed or error callback.
        showProgress("下载中...");
        Map<String,Object> params = new HashMap<>();
        params.put("userId",FastData.getUserId());
        params.put("userName",FastData.getTrueName());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019127", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<StringDataResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<StringDataResponse>>(){}.getType());
                    if(response.getSvcCont() != null && response.getSvcCont().success()){
                        String wordUrl = response.getSvcCont().getData();
                        // A successful reply with an empty URL is treated like a failure.
                        if(!TextUtils.isEmpty(wordUrl)){
                            download(wordUrl);
                        }else {
                            dismissProgress();
                            showToast("请重试!");
                        }
                    }else {
                        dismissProgress();
                        if(!TextUtils.isEmpty(response.getSvcCont().errorInfo)){
                            showToast(response.getSvcCont().errorInfo);
                        }else {
                            showToast("请重试!");
                        }
                    }
                },throwable -> {
                    dismissProgress();
                    showToast("请重试!");
                });
        addSubscription(disposable);
    }

    private void download(String url) {
        File file = FileUtils.createDownloadDir();
        // The file name is the text after the last slash, for example ".../export/notes.doc" gives
        // "notes.doc". A URL with no slash keeps the whole string.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File saveFile = new File(file, fileName);
        // Any existing file with that name is removed first, so the saved file is the one from
        // this download.
        if (saveFile.exists())
            saveFile.delete();
        String savePath = saveFile.getAbsolutePath();
        FileDownloader.getImpl().create(url)
                .setPath(savePath)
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
                        // Only completion and error end the progress indicator; the other
                        // callbacks do nothing.
                        dismissProgress();
                        showDownloadDialog(fileName);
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

    private void showDownloadDialog(String downloadPath) {
        final TFDialog tfDialog = TFDialog.getInstance();
        tfDialog.setTitle("下载完成");
        // The shown location is fixed text plus the file name that was passed in. It is not taken
        // from the directory that FileUtils returned.
        tfDialog.setMessage("文件保存到:\n文件管理" +
                File.separator+"内部存储"+
                File.separator+"timeepstudent"+
                File.separator+"download"+
                File.separator+downloadPath);
        tfDialog.setPositiveButton("知道了", v -> tfDialog.dismiss());
        tfDialog.show(getSupportFragmentManager(), "");
    }

}
