/*
 * Shows one subject's wrong-answer notes as horizontally swiped pages, loaded page by page from
 * the "FUNCM0096" service into a WrongNoteAdapter. reqData drives the loading: a refresh, a retry
 * or a pending jump from onEvent restarts at page 0 and replaces the data, while the adapter's
 * load-more callback appends the next page. Deleting a note calls "FUNCM2019126" and removes the
 * note locally once the service reports success. Page changes, jumps and deletions are posted on
 * EventBus as CountChangeEvent or NoteCountChangeEvent, each carrying the subject, the item count
 * and the current position.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.PageChangeEvent;
import com.jalrolix.timeep.support.widget.recyclerviewpager.RecyclerViewPager;
import com.jalrolix.timeep.ui.onlinetest.student.AnalysisActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.base.BaseResponse;
import com.library.okhttp.entity.WrongNoteData;
import com.library.okhttp.model.WrongNote;
import com.library.okhttp.model.WrongNotes;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.library.widget.TFDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WrongNoteFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.rv_view)
    RecyclerViewPager rvView;
    private int subjectId;
    private String title;
    private int totalPage;

    @Bind(R.id.rl_content)
    FrameLayout rlContent;

    /**
     * Zero-based index of the next page to request; reset to 0 by a refresh or a pending jump, and
     * raised by one after each successful response.
     */
    private int currentPage;
    /**
     * Notes per request. onEvent overwrites it with the selected position, and that size then
     * stays for all later requests.
     */
    private int pageSize = 10;
    private WrongNoteAdapter mAadapter;
    private View notLoadingView;

    private StateView stateView;
    private List<WrongNote> wrongNotes;
    /**
     * Set by onEvent once placeholders are in place. It makes the next reqData restart at page 0,
     * replace the data and scroll to the chosen note, after which it is cleared.
     */
    private boolean fromSelect;
    private int id = 1;
    /**
     * The subject id travels in the arguments bundle, so it survives re-creation of the fragment;
     * onCreateView falls back to -1 if the key is missing.
     */
    public static WrongNoteFragment getInstance(int subjectId) {
        WrongNoteFragment fragment = new WrongNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_note, container, false);
        // Binding has to come before setView, which uses rvView and rlContent.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            subjectId = getArguments().getInt("subjectId", -1);
        }
        setView();
        return view;
    }

    private void setView() {

        stateView = StateView.inject(rlContent);
        notLoadingView = StateView.getLoadCompleteView(getActivity());

        // The loading state stays until the first response chooses between content and empty.
        stateView.showLoading();
        // Retry runs a full refresh from page 0.
        stateView.setOnRetryClickListener(() -> reqData(true));
        wrongNotes = new ArrayList<>();

        mAadapter = new WrongNoteAdapter(getActivity(), wrongNotes);
        mAadapter.setHasStableIds(true);
        // The load-more callback asks for the next page without refresh, so the results are
        // appended unless fromSelect is set.
        mAadapter.setOnLoadMoreListener(()->reqData(false), rvView);
        //横向配置
        rvView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvView.setAdapter(mAadapter);

        rvView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Posts only when newPosition indexes an existing note.
                if (mAadapter.getData().size() > newPosition) {
                    EventBus.getDefault().post(new CountChangeEvent(subjectId, mAadapter.getData().size(), newPosition));
                }
            }
        });

        rvView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // i is the adapter position of the tapped row. The note is looked up before the
                // branch, so every action works on that same item.
                final WrongNote wrongNote = mAadapter.getData().get(i);
                if (view.getId() == R.id.tv_delete) {
                    final TFDialog tfDialog = TFDialog.getInstance();
                    tfDialog.setTitle("提示");
                    tfDialog.setMessage("确定移除?");
                    // The positive button deletes the note at i and closes the dialog; the
                    // negative button only closes it.
                    tfDialog.setPositiveButton("是", (v) -> {
                        delete(wrongNote, i);
                        tfDialog.dismiss();
                    });
                    tfDialog.setNegativeButton("否", (v) -> {
                        tfDialog.dismiss();
                    });
                    tfDialog.show(getFragmentManager(), "");
                } else if (view.getId() == R.id.tv_check_analyze) {
                    AnalysisActivity.start(getActivity(), String.valueOf(wrongNote.getPaperId())
                            , String.valueOf(wrongNote.getPaperLibId()), "", "", "0");
                } else if (view.getId() == R.id.tv_wrong_count) {
                    WrongNotesDetailsActivity.start(getActivity(), "" + wrongNote.getPaperId(), "" + wrongNote.getPaperLibId());
                } else if (view.getId() == R.id.tv_excellent_answer) {

                    ExcellentAnswerActivity.start(getActivity(), String.valueOf(wrongNote.getPaperId())
                            , String.valueOf(wrongNote.getPaperLibId()), "");
                } else if (view.getId() == R.id.tv_recommend) {
                    WrongAnswerActivity.start(getActivity(), wrongNote.getSubjectId(), wrongNote.getFzLeafId(),
                            "" + wrongNote.getLeafId(), wrongNote.getLeafType(), wrongNote.getLeafName());
                }
            }
        });

        reqData(true);
    }

    /**
     * Sends userId, paperId and paperLibId to the delete service. The progress indicator is
     * dismissed on success, on a failed response and on error alike.
     */
    private void delete(final WrongNote wrongNote, int i) {
        showProgress("正在移除中...");
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("paperId", String.valueOf(wrongNote.getPaperId()));
        params.put("paperLibId", String.valueOf(wrongNote.getPaperLibId()));
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019126", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((result) -> {
                    dismissProgress();
                    BaseResponse response = new Gson().fromJson(result, new TypeToken<BaseResponse>() {
                    }.getType());
                    if (response.success()) {
                        // The pager position is read before removal. If the removed note was the
                        // last one, i now equals the new size and the pager steps back one: with 5
                        // notes, deleting index 4 leaves 4, so it scrolls to 3 and reports 3.
                        // Deleting the only note leaves no earlier item, so there is no scroll.
                        int currentPosition = rvView.getCurrentPosition();
                        mAadapter.remove(i);
                        if (i == mAadapter.getData().size() && i - 1 >= 0) {
                            rvView.scrollToPosition(i - 1);
                            currentPosition = i - 1;
                        }
                        EventBus.getDefault().post(new NoteCountChangeEvent(subjectId, mAadapter.getData().size(), currentPosition));
                    } else if (!TextUtils.isEmpty(response.errorInfo)) {
                        showToast(response.errorInfo);
                    } else {
                        showToast("移除失败!");
                    }
                }, (error) -> {
                    dismissProgress();
                    showToast("移除失败!");
                    Logger.e(error.getMessage());
                });
        addSubscription(disposable);
    }

    /**
     * Can run before the views exist or after onDestroyView, when rvView is null; a missing
     * adapter then reports 0 notes and a missing pager reports position 0.
     */
    public void postCountChange() {
        EventBus.getDefault().post(new CountChangeEvent(subjectId, mAadapter == null ? 0 : mAadapter.getData().size(),
                rvView == null ? 0 : rvView.getCurrentPosition()));
    }

    /**
     * Worked case: after onEvent with position 25, pageSize is 25, so this asks for page 0 with 25
     * notes, replaces the 25 placeholders, sets currentPage to 1 and scrolls to index 25; the next
     * load-more then asks for page 1 with 25 notes.
     */
    private void reqData(final boolean refresh) {
        if (refresh || fromSelect) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("knowledgeName", "");
        params.put("subjectId", subjectId);
        params.put("pageNumber", currentPage);
        params.put("pageSize", pageSize);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0096", params)
                .compose(SchedulersCompat.applyIoSchedulers()) //指定线程
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<WrongNoteData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<WrongNoteData>>() {
                        }.getType());
                        if (response.getSvcCont().success()) {
                            stateView.showContent();

                            WrongNotes wrongNotes = response.getSvcCont().getData();
                            if (refresh) {
                                // The local wrongNotes here is the response's WrongNotes, so the
                                // field is reached through WrongNoteFragment.this. It is cleared
                                // and the footers removed before the page replaces the adapter
                                // data.
                                WrongNoteFragment.this.wrongNotes.clear();
                                mAadapter.removeAllFooterView();
                                mAadapter.setNewData(wrongNotes.getList());
                            } else {
                                if (fromSelect) {
                                    WrongNoteFragment.this.wrongNotes.clear();
                                    mAadapter.removeAllFooterView();
                                    mAadapter.setNewData(wrongNotes.getList());
                                } else {
                                    mAadapter.addData(wrongNotes.getList());
                                }
                            }
                            mAadapter.loadMoreComplete();
                            currentPage++;
                            // A page shorter than pageSize ends load-more; for example, 7 notes
                            // with pageSize 10 means there are no further pages.
                            if (response.getSvcCont().getData().getList().size() < pageSize) {
                                mAadapter.loadMoreEnd();
                                // notLoadingView is normally already set in setView, so this
                                // inflation happens only if that call returned null.
                                if (null == notLoadingView) {
                                    notLoadingView = LayoutInflater.from(getActivity())
                                            .inflate(R.layout.layout_no_more, null, false);
                                }
                            }
                            if (fromSelect) {
                                fromSelect = false;
                                // At this point pageSize holds the position chosen in onEvent, so
                                // the pager lands on that note once real data has arrived.
                                rvView.scrollToPosition(pageSize);
                            }
                        } else {
                            mAadapter.loadMoreFail();
                            // getErrorInfo must not be null, since length is called on it. The
                            // empty state appears only when no notes are loaded at all.
                            if (response.getSvcCont().getErrorInfo().length() > 0) {
                                showToast(response.getSvcCont().getErrorInfo());
                            }
                            if (mAadapter.getData().size() > 0) {
                                stateView.showContent();
                            } else {
                                stateView.showEmpty();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parse error, the footers are removed and load-more is
                        // marked failed, then a full notify redraws the rows. The state view is
                        // chosen as in the failed-response branch.
                        mAadapter.removeAllFooterView();
                        mAadapter.loadMoreFail();
                        mAadapter.notifyDataSetChanged();
                        if (mAadapter.getData().size() > 0) {
                            stateView.showContent();
                        } else {
                            stateView.showEmpty();
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Handles a jump to a note position, but only for events whose tag matches this fragment's
     * tag; getTag must not be null. If the position lies beyond the loaded notes, the list is
     * refilled with that many empty WrongNote placeholders, pageSize becomes that count and
     * fromSelect is set. The next reqData then reloads from page 0 with enough notes to reach the
     * position.
     */
    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event != null && getTag().equals(event.tag)) {
            if (wrongNotes != null && event.getPosition() > mAadapter.getData().size()) {
                wrongNotes.clear();
                pageSize = event.getPosition();
                for (int i = 1; i <= pageSize; i++) {
                    WrongNote wrongNote = new WrongNote();
                    wrongNotes.add(wrongNote);
                }
                mAadapter.setNewData(wrongNotes);
                mAadapter.notifyDataSetChanged();
                fromSelect = true;

            }
            // The scroll runs in both cases; when placeholders were added, they make the target
            // index exist before real data replaces them.
            rvView.scrollToPosition(event.getPosition());
            EventBus.getDefault().post(new CountChangeEvent(subjectId, mAadapter.getData().size(), event.getPosition()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvView and rlContent to null through the generated binder, a case that
        // postCountChange checks for.
        ButterKnife.unbind(this);
    }
}
