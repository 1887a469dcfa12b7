/*
 * Shows the contacts of the user's first class in a pull-to-refresh list with a search header.
 * onCreate binds the views, picks the class id and builds the adapter before the first request.
 * Refresh, search, retry and load-more all go through reqContactList, which rebuilds the arrayList
 * the adapter shares and moves the state view between loading, content, empty and retry. The
 * search header is attached only after the first drag, and the adapter is then told that the first
 * data row sits at position 1.
 */
package com.jalrolix.timeep.ui.contact.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.ContactObj;
import com.library.model.response.ContractResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactStudentActivity extends BaseActivity {

    @Bind(R.id.activity_contact_student)
    LinearLayout activityContactStudent;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rc_contact_family)
    RecyclerView rcContactFamily;
    @Bind(R.id.swl_family_contact)
    SwipeRefreshLayout swlFamilyContact;

    private ContactStudentAdapter contactFamilyAdapter;

    /**
     * Only used as the initial capacity of contactObjList; requests ask for 300 rows.
     */
    private final static int PAGE_SIZE = 20;
    /**
     * Zero-based page sent as pageNumber; reset to 0 on a fresh load and raised by one after each
     * non-empty reply.
     */
    private int currentPage = 0;
    ArrayList<ContactObj> contactObjList = new ArrayList<>(PAGE_SIZE);
    /**
     * Last submitted search text, sent as name; empty until a search is run from the header.
     */
    String searchThing = "";
    /**
     * Backing list shared with the adapter: it is passed to the constructor and again to
     * setNewData, so clearing it also empties what the adapter shows.
     */
    ArrayList<ContactObj> arrayList;
    private EditText etSearch;
    LinearLayoutManager linearLayoutManager;
    String realClassId;
    private View notLoadingView;
    StateView  stateView;
    ArrayList<ContactObj> contactObjArrayList;
    public static void start(Context context) {
        Intent starter = new Intent(context, ContactStudentActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_student);
        ButterKnife.bind(this);
        stateView = StateView.inject(this,true);
        setupToolbar(toolbar);
        contactObjArrayList = new ArrayList<>();
        arrayList = new ArrayList<>();
        List<ClassObj> classObjs = FastData.getClassObj();
        // A null or empty class list falls back to an empty id instead of failing on get(0).
        if (classObjs != null && classObjs.size() != 0) {
            realClassId = String.valueOf(classObjs.get(0).getClassId());
        } else {
            realClassId = "";
        }
        // setupView has to run before reqContactList, because the reply handlers call
        // contactFamilyAdapter and the state view.
        setupView();
         stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqContactList(true);
            }
        });
        stateView.showLoading();
        reqContactList(true);
    }

    /**
     * Fetches contacts; isfresh restarts from page 0 and replaces the list, otherwise new rows are
     * appended. Both the success and the error path stop the swipe spinner and end the adapter's
     * load-more state before updating the state view.
     */
    private void reqContactList(boolean isfresh) {
        if (isfresh) {
            currentPage = 0;
        }
            Map<String, Object> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            params.put("name", searchThing);
            params.put("pageNumber", currentPage);
            params.put("pageSize", 300);
            params.put("realClassId",realClassId);
            params.put("type", 4);
            params.put("userType", 5);
            // The request runs on the IO schedulers from SchedulersCompat, and its disposable is
            // passed to addSubscription.
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM0039", params)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String json) throws Exception {
                            // 結果處理
                            Type type = new TypeToken<BaseHttpResponse<ContractResponse>>() {
                            }.getType();
                            BaseHttpResponse<ContractResponse> httpReponse = GsonUtils.jsonTobean(json, type);
                            // Guarded by a null check, since the view binder's unbind sets the
                            // bound fields to null.
                            if (null!=swlFamilyContact&&swlFamilyContact.isRefreshing()){
                                swlFamilyContact.setRefreshing(false);
                            }
                            contactFamilyAdapter.loadMoreComplete();
                            // A missing body, a failed result, missing data or an empty list all
                            // show the empty state, and this holds for a load-more reply too.
                            if (null == httpReponse.getSvcCont() || !httpReponse.getSvcCont().success() || null == httpReponse.getSvcCont().getData() || httpReponse.getSvcCont().getData().getList().size() <= 0) {
                                setEmptyView();
                            } else {
                                contactFamilyAdapter.removeAllFooterView();
                                currentPage++;
                                List<ContactObj> listdata = httpReponse.getSvcCont().getData().getList();
                                // Only a fresh load clears earlier rows; a load-more appends to
                                // them.
                                if (isfresh) {
                                    arrayList.clear();
                                }
                                // Rows flagged as head teacher ("1") go to the front: each is
                                // inserted at index 0, so for A(0), B(1), C(1) the list becomes C,
                                // B, A.
                                for (int i=0;i<listdata.size();i++){
                                    if (listdata.get(i).getIsHeaderTeacher().equals("1")){
                                        arrayList.add(0,listdata.get(i));
                                    }else {
                                        arrayList.add(listdata.get(i));
                                    }
                                }
                                stateView.showContent();
                                contactFamilyAdapter.setNewData(arrayList);
                                // The adapter is left in its end-of-data state after each
                                // successful reply, so further paging waits for the next refresh
                                // or search.
                                contactFamilyAdapter.loadMoreEnd();
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors stop the spinner and end the load-more state the same way a
                            // reply does, then show the retry view, whose listener reloads from
                            // page 0.
                            if (null!=swlFamilyContact&&swlFamilyContact.isRefreshing()){
                                swlFamilyContact.setRefreshing(false);
                            }
                            contactFamilyAdapter.loadMoreComplete();
                            stateView.showRetry();
                        }
                    });
            addSubscription(disposable);
    }

    /**
     * Rebuilds the shared list from the given rows with the same head-teacher-first ordering as
     * reqContactList, always replacing earlier rows.
     */
    private void setupListData(List<ContactObj> listdata) {
        arrayList.clear();
        for (int i=0;i<listdata.size();i++){
            if (listdata.get(i).getIsHeaderTeacher().equals("1")){
                arrayList.add(0,listdata.get(i));
            }else {
                arrayList.add(listdata.get(i));
            }
        }
        contactFamilyAdapter.setNewData(arrayList);
    }

    /**
     * Search bar row, inflated once in setupView and attached to the adapter only after the first
     * drag.
     */
    private View headerView;
    private void setupView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_bulletin_header_bar,null);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a fresh query with the typed text; returning true
                // consumes every editor action, including the others.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchThing = etSearch.getText().toString();
                    reqContactList(true);
                }
                return true;
            }
        });
        rcContactFamily.setLayoutManager(new LinearLayoutManager(this));
        contactFamilyAdapter = new ContactStudentAdapter(arrayList);
        rcContactFamily.setAdapter(contactFamilyAdapter);
        contactFamilyAdapter.openLoadAnimation();
        // Pull-to-refresh and load-more both reuse reqContactList: a pull restarts at page 0,
        // while load-more keeps currentPage.
        swlFamilyContact.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqContactList(true);
            }
        });
        contactFamilyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqContactList(false);
            }
        });
        rcContactFamily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The search header is added once, on the first drag
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isShow){
                    contactFamilyAdapter.addHeaderView(headerView);
                    isShow = true;
                    // With the header at layout position 0, the first data row moves to position
                    // 1, so the adapter's marker follows it.
                    contactFamilyAdapter.setUserPosition(1);
                }

            }
        });
    }
    /**
     * Set once the header has been added, so later drags do not add it again.
     */
    private boolean isShow = false;


    private void setEmptyView() {
         stateView.showEmpty();
    }
}
