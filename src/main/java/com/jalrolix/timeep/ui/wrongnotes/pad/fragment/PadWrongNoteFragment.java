/*
 * Shows one subject's wrong-answer notes as a horizontally paged list, loaded page by page from a
 * remote service, and lets the user delete a note or open analysis, detail, excellent-answer and
 * recommendation screens for it. onCreateView reads the subject id, then setView wires the adapter
 * and listeners and makes the first reqData(true) call. reqData and delete run their requests on
 * IO schedulers, register the Disposable with addSubscription and update the shared adapter,
 * stateView and paging fields in their callbacks. Count changes go out over EventBus, and a
 * matching PageChangeEvent can jump the pager past what has been loaded.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.fragment;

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
import com.jalrolix.timeep.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadAnalysisActivity;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadExcellentAnswerActivity;
import com.jalrolix.timeep.ui.wrongnotes.CountChangeEvent;
import com.jalrolix.timeep.ui.wrongnotes.NoteCountChangeEvent;
import com.jalrolix.timeep.ui.wrongnotes.pad.activity.PadWrongAnswerActivity;
import com.jalrolix.timeep.ui.wrongnotes.pad.activity.PadWrongNotesDetailsActivity;
import com.jalrolix.timeep.ui.wrongnotes.pad.adapter.PadWrongNoteAdapter;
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
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadWrongNoteFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.rv_view)
    RecyclerViewPager rvView;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;

    private StateView stateView;
    private String title;
    private PadWrongNoteAdapter mAadapter;
    /**
     * Number of notes per request; it starts at 10, but onEvent overwrites it with the selected
     * position and it keeps that value for later requests.
     */
    private int pageSize=10;
    /**
     * Index of the next page to ask for; it is reset to 0 on refresh or after a selection jump and
     * incremented after each successful response.
     */
    private int currentPage;
    /**
     * Set by onEvent after it fills the list with placeholders; the next reqData then reloads from
     * page 0 and replaces the data instead of appending, and the success path clears it.
     */
    private boolean fromSelect;
    private int totalPage;
    private View notLoadingView;
    private List<WrongNote> wrongNotes;
    private int id=1;
    private int subjectId;

    public static PadWrongNoteFragment getInstance(int id) {
        PadWrongNoteFragment fragment = new PadWrongNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", id);
        fragment.setArguments(bundle);
        return fragment;
    }





    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_note, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The value defaults to -1 when the key is missing; with no arguments at all,
            // subjectId keeps its initial 0.
            subjectId = getArguments().getInt("subjectId", -1);
        }
        setView();
        return view;
    }

    private void setView() {
        // The state view covers rlContent and shows loading until a response calls showContent or
        // showEmpty; its retry button reloads from page 0.
        stateView = StateView.inject(rlContent);
        notLoadingView = StateView.getLoadCompleteView(getActivity());
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> {
            reqData(true);
        });
        // The adapter is built over this list, which onEvent later clears and refills with
        // placeholders.
        wrongNotes=new ArrayList<>();
        mAadapter=new PadWrongNoteAdapter(getActivity(),wrongNotes);
        mAadapter.setHasStableIds(true);
        // Load more appends the next page through reqData(false), unless fromSelect forces a
        // reload from page 0.
        mAadapter.setOnLoadMoreListener(() -> {
            reqData(false);
        }, rvView);
        rvView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        rvView.setAdapter(mAadapter);
        rvView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Only positions inside the loaded data are reported; for example, with 10 notes,
                // a change to page 10 posts nothing.
                if (mAadapter.getData().size()>newPosition) {
                    EventBus.getDefault().post(new CountChangeEvent(subjectId, mAadapter.getData().size(), newPosition));
                }
            }
        });
        rvView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // The note and position are captured here and used later by the dialog's confirm
                // button.
                WrongNote wrongNote = mAadapter.getData().get(position);
                // Child views are dispatched by id: delete asks for confirmation first, and the
                // others open a screen with the note's paper or leaf ids.
                if (view.getId() == R.id.tv_delete) {
                    ShowMessageOneTextDialog dialog=ShowMessageOneTextDialog.newInstance(getActivity(),"提示",
                            "确定移除?","知道了",true);
                    dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            delete(wrongNote, position);
                            dialog.dismiss();

                        }
                    });
                    dialog.show(getActivity().getSupportFragmentManager(),"");
                } else if (view.getId() == R.id.tv_check_analyze) {
                    PadAnalysisActivity.start(getActivity(), String.valueOf(wrongNote.getPaperId()),
                            String.valueOf(wrongNote.getPaperLibId()),"","","0");
                } else if (view.getId() == R.id.tv_wrong_count) {
                    PadWrongNotesDetailsActivity.start(getActivity(), "" + wrongNote.getPaperId(),
                            "" + wrongNote.getPaperLibId());
                }else if (view.getId() == R.id.tv_excellent_answer) {
                    PadExcellentAnswerActivity.start(getActivity(), String.valueOf(wrongNote.getPaperId()), String.valueOf(wrongNote.getPaperLibId()),
                            "");
                }else if (view.getId() == R.id.tv_recommend){
                    PadWrongAnswerActivity.start(getActivity(), wrongNote.getSubjectId(), wrongNote.getFzLeafId(),
                            "" + wrongNote.getLeafId(), wrongNote.getLeafType(),wrongNote.getLeafName());
                }
            }
        });

        reqData(true);
    }


    /**
     * Sends the current user id with the note's paper and paper-lib ids, and shows a progress
     * indicator that both callbacks dismiss.
     */
    private void delete(WrongNote wrongNote, int position) {
        showProgress("正在移除中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", FastData.getUserId());
        params.put("paperId", String.valueOf(wrongNote.getPaperId()));
        params.put("paperLibId", String.valueOf(wrongNote.getPaperLibId()));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019126", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((String s) -> {
                    dismissProgress();
                    BaseResponse response = new Gson().fromJson(s, new TypeToken<BaseResponse>() {
                    }.getType());
                    if (response.success()) {
                        // This value is read before removal, so it is reported unchanged unless
                        // the removed note was the last one.
                        int currentPosition = rvView.getCurrentPosition();
                        mAadapter.remove(position);
                        // When the last note is removed, the pager steps back one page; for
                        // example, with 5 notes, deleting position 4 leaves 4, so 4 equals the
                        // size and it scrolls to 3. Deleting the only note skips the scroll and
                        // reports the position read before removal.
                        if (position==mAadapter.getData().size()){
                            if (position-1>=0) {
                                rvView.scrollToPosition(position - 1);
                                currentPosition=position - 1;
                            }
                        }
                        EventBus.getDefault().post(new NoteCountChangeEvent(subjectId,mAadapter.getData().size(),currentPosition));
                    } else {
                        if (!TextUtils.isEmpty(response.errorInfo)){
                            showToast(response.errorInfo);
                        }else {
                            showToast("移除失败!");
                        }
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("移除失败!");
                    Logger.e(throwable.getMessage());
                });
        addSubscription(disposable);
    }


    /**
     * Publishes the current note count and page on demand, using 0 for either value while the
     * adapter or pager is null, such as before onCreateView or after unbind.
     */
    public void postCountChange() {
        EventBus.getDefault().post(new CountChangeEvent(subjectId,mAadapter==null?0:mAadapter.getData().size(),rvView!=null?rvView.getCurrentPosition():0));

    }

    private void reqData(final boolean refresh) {
        // A refresh and a pending selection jump both restart at page 0, so either one replaces
        // the loaded data in the success callback.
        if (refresh) {
            currentPage = 0;
        }
        if (fromSelect) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", FastData.getUserId());
        params.put("knowledgeName", "");
        params.put("subjectId", subjectId);
        params.put("pageNumber", currentPage);
        params.put("pageSize", pageSize);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0096", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<WrongNoteData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<WrongNoteData>>() {
                        }.getType());
                        if (response.getSvcCont().success()) {
                            stateView.showContent();
                            WrongNotes data = response.getSvcCont().getData();
                            // Refresh and selection loads drop the footers and replace the adapter
                            // data; a normal load-more appends the page.
                            if (refresh) {
                                wrongNotes.clear();
                                mAadapter.removeAllFooterView();
                                mAadapter.setNewData(data.getList());
                            } else {
                                if (fromSelect){
                                    wrongNotes.clear();
                                    mAadapter.removeAllFooterView();
                                    mAadapter.setNewData(data.getList());
                                }else {
                                    mAadapter.addData(data.getList());
                                }
                            }
                            mAadapter.loadMoreComplete();
                            // The page counter advances only on success, so a failed load-more
                            // retries the same page.
                            currentPage++;
                            // A short page means there is no more data. With pageSize 10, a
                            // response of 7 notes ends load-more, while exactly 10 leaves it
                            // enabled, so an exact multiple costs one more request that returns
                            // fewer.
                            if (response.getSvcCont().getData().getList().size() < pageSize) {
                                mAadapter.loadMoreEnd();
                                if (notLoadingView == null) {
                                    notLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_more, null, false);
                                }
                                mAadapter.disableLoadMoreIfNotFullPage();
                            }
                            // After a selection jump, the pager moves to index pageSize, which
                            // onEvent set to the selected position, and the flag is cleared so
                            // later loads append again.
                            if (fromSelect){
                                fromSelect=false;
                                rvView.scrollToPosition(pageSize);
                            }
                        } else {
                            // On failure the loaded notes stay visible, and the empty state is
                            // shown only when nothing has been loaded.
                            mAadapter.loadMoreFail();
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
                        // A network or parse error clears the footers, marks load-more failed and
                        // picks the content or empty view, as the failure branch does.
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




    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event != null && getTag().equals(event.tag)) {
            // When the target lies beyond the loaded notes, the list is filled with blank
            // WrongNote placeholders and pageSize grows to cover it. For example, position 25 with
            // 10 notes loaded gives 25 placeholders, pageSize 25 and fromSelect true, so the next
            // reqData fetches page 0 with 25 notes.
            if (wrongNotes!=null&&event.getPosition()>mAadapter.getData().size()){
                wrongNotes.clear();
                pageSize=event.getPosition();
                for (int i = 1; i <= pageSize; i++) {
                    WrongNote myWrongTest = new WrongNote();
                    wrongNotes.add(myWrongTest);
                }
                mAadapter.setNewData(wrongNotes);
                mAadapter.notifyDataSetChanged();
                fromSelect=true;
            }
            // Scroll and count post happen only for events whose tag matches this fragment.
            rvView.scrollToPosition(event.getPosition());
            // The count and target position are reported right away, before any reload; in the
            // example above that is 25 notes at position 25.
            EventBus.getDefault().post(new CountChangeEvent(subjectId, mAadapter.getData().size(), event.getPosition()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



}
