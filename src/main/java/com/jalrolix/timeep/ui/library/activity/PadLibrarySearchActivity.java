/*
 * Runs the tablet library search screen: a two-column grid of past search terms and a result grid
 * that replace each other on screen. onCreate rebuilds the history list from a comma-joined
 * preference string, builds both adapters, then wires listeners for history items, the search
 * button, the keyboard search action and the delete controls. Every search goes through
 * requestSearchData, which first writes the term into the stored history and then runs an async
 * request. The request callbacks switch the visible grid and update the in-memory history list.
 */
package com.jalrolix.timeep.ui.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.SharePreferencesUtils;
import com.jalrolix.timeep.ui.library.adapter.PadSearchContentAdapter;
import com.jalrolix.timeep.ui.library.adapter.PadSearchHistoryAdapter;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.response.PersonalResourceObj;
import com.library.model.response.PersonalResourceObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for both delete controls, handled in onClick.
 */
public class PadLibrarySearchActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.delete_txt)
    TextView deleteTxt;
    @Bind(R.id.delete_img)
    ImageView deleteImg;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mRecyclerView_search)
    RecyclerView mRecyclerViewSearch;
    @Bind(R.id.search_input)
    EditText searchInput;
    @Bind(R.id.history_layout)
    RelativeLayout historyLayout;
    @Bind(R.id.txt_search)
    TextView txtSearch;
    /**
     * Chooses the result grid layout in setAdapter. It is private and never reassigned in this
     * class, so the six-column paper-book layout is always used.
     */
    private String page = "1"; //1表示纸质书 2 表示云书
    /**
     * In-memory copy of the stored history, newest first when entries are added by the search
     * callbacks, and shown by mAdapter.
     */
    private ArrayList<String> listData;  //搜索历史
    /**
     * Result rows shown by searchAdapter. A successful search fills it with resource IDs.
     */
    private ArrayList<String> searchData;  //搜索数据
    private PadSearchHistoryAdapter mAdapter;
    private PadSearchContentAdapter searchAdapter;
    /**
     * Set by requestSearchData when the term already appears in the stored history string. It is
     * reset at the start of each call.
     */
    private boolean isSame = false;  //数据是否重复

    /**
     * Starts this screen from any Context with no extras, since it reads its state from
     * preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PadLibrarySearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_search_main_pad);
        // Binding has to come after setContentView and before any bound field is used below.
        ButterKnife.bind(this);
        initHead();
        initView();
        deleteImg.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        // Both lists have to exist before setAdapter, which passes them to the adapters.
        listData = new ArrayList<>();
        searchData = new ArrayList<>();
        String history = SharePreferencesUtils.getString(this, "history");
        if (!StringUtil.isEmpty(history)) {
            historyLayout.setVisibility(View.VISIBLE);
            // The stored string keeps a trailing comma, for example "b,a,". Java's split drops
            // trailing empty strings, so this gives ["b","a"]. The empty-string check skips any
            // other blank pieces, such as a leading comma.
            String[] itemList = history.split(",");
            for (int i = 0; i < itemList.length; i++) {
                if (!StringUtil.isEmpty(itemList[i])) {
                    listData.add(itemList[i]);
                }
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        setAdapter();
        initListener();
    }

    private void setAdapter() {
        // History terms are laid out two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mAdapter = new PadSearchHistoryAdapter(R.layout.activity_resource_center_search_history_item_pad, listData);
        mRecyclerView.setAdapter(mAdapter);

        // Both branches share searchData but use different item layouts and column counts: six for
        // "1" and four for any other value.
        if (page.equals("1")) {  //表示纸质书 6个
            mRecyclerViewSearch.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
            searchAdapter = new PadSearchContentAdapter(R.layout.fragment_library_book_child_item_pad, searchData);
        } else {  //表示云书 4个
            mRecyclerViewSearch.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
            searchAdapter = new PadSearchContentAdapter(R.layout.fragment_library_cloud_child_item_pad, searchData);
        }

        mRecyclerViewSearch.setAdapter(searchAdapter);

    }

    private void initView() {
        titletext.setText("搜索");
    }

    private void initListener() {
        // Tapping any child view of a history item searches again with that item's text. The
        // switch has only a default case, so the view ID does not matter.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    default:   //item的点击事件
                        requestSearchData(listData.get(position));
                        break;
                }
            }
        });

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the input is read. peekDecorView can return null
                // before the window has a decor view, so its token is used only when present.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // With empty input this branch makes no request. It appends ten "i" rows to
                // searchData and shows the result grid instead of the history.
                if (StringUtil.isEmpty(searchInput.getText().toString())) {
                    for (int i = 0; i < 10; i++) {
                        searchData.add("i");
                    }
                    searchAdapter.setData(searchData);
                    historyLayout.setVisibility(View.GONE);
                    mRecyclerViewSearch.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    //请求搜索数据
                    requestSearchData(searchInput.getText().toString().trim());
                    //做搜索操作
                    Toast.makeText(PadLibrarySearchActivity.this, "点击了软键盘的搜索按钮", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Any other action returns false and
                // is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // On empty input the history grid is shown again. The history header appears
                    // only when there are terms to show.
                    if (StringUtil.isEmpty(searchInput.getText().toString())) {
                        if (listData != null && listData.size() > 0) {
                            historyLayout.setVisibility(View.VISIBLE);
                        }
                        mRecyclerViewSearch.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        //请求搜索数据
                        requestSearchData(searchInput.getText().toString().trim());
                        //做搜索操作
                        Toast.makeText(PadLibrarySearchActivity.this, "点击了软键盘的搜索按钮", Toast.LENGTH_SHORT).show();
                        // Returning true consumes the search action after a request has started.
                        return true;
                    }
                }
                // Empty input also falls through to here, so its action is not consumed either.
                return false;
            }
        });
        // Registered for result item child clicks, but the switch has no cases, so clicks
        // currently cause no action.
        mRecyclerViewSearch.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_txt:
            // Both delete controls share this branch. It hides the header, calls clearAllPrefer,
            // empties listData and refreshes the history adapter with the now-empty list.
            case R.id.delete_img:
                historyLayout.setVisibility(View.GONE);
                SharePreferencesUtils.clearAllPrefer(this);
                listData.clear();
                mAdapter.setData(listData);
                break;
        }
    }

    /**
     * 搜索数据
     */
    private void requestSearchData(final String content) {
        //从缓存中取出数据做比对 如果有的话就不再添加了
        isSame = false;
        // The stored string is reread on every call, so the duplicate check reflects earlier
        // searches even if the in-memory list differs. The match is exact and case-sensitive.
        String str = SharePreferencesUtils.getString(this, "history");
        if (!StringUtil.isEmpty(str)) {
            String[] s = str.split(",");
            for (int i = 0; i < s.length; i++) {
                if (s[i].equals(content)) {
                    isSame = true;
                    break;
                }
            }
        }
        // The new term is prepended with a trailing comma. Searching "a" and then "b" stores "a,"
        // and then "b,a,", while searching "a" again leaves the string unchanged.
        if (StringUtil.isEmpty(str)) {
            SharePreferencesUtils.putString(this, "history", content + ",");
        } else if (!isSame) {
            SharePreferencesUtils.putString(this, "history", content + "," + str);
        }
        //请求数据
        Map<String, Object> params = new HashMap<>();
        // The request sends the current user ID and the term under a fixed function code.
        // Parameters are sent as given, with no further checks on the term.
        params.put("userId", FastData.getUserId());
        params.put("content", content);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019125", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // An anonymous TypeToken subclass keeps the nested generic type, which
                        // Gson needs to parse the response into ApiResponse of
                        // PersonalResourceObjResponse.
                        Type type = new TypeToken<ApiResponse<PersonalResourceObjResponse>>() {
                        }.getType();
                        ApiResponse<PersonalResourceObjResponse> response = GsonUtils.jsonTobean(s, type);
                        // A null response, missing service content or an unsuccessful result
                        // counts as no result. The term is added to the front of the history list
                        // once, the history grid is shown and a toast is displayed.
                        if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                            if (!listData.contains(content)) {
                                listData.add(0, content);
                            }
                            mAdapter.setData(listData);
                            historyLayout.setVisibility(View.VISIBLE);
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            Toast.makeText(PadLibrarySearchActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A successful response may still carry no data object or an empty list.
                        // That case takes the same no-result path as above.
                        List<PersonalResourceObj> data = null;
                        if (response.getSvcCont().getData() != null) {
                            data = response.getSvcCont().getData().getList();
                        }
                        if (data == null || data.size() == 0) {
                            if (!listData.contains(content)) {
                                listData.add(0, content);
                            }
                            mAdapter.setData(listData);
                            historyLayout.setVisibility(View.VISIBLE);
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            Toast.makeText(PadLibrarySearchActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The old results are cleared before new ones are added, so results never
                        // build up across searches. Each row holds only the resource ID. The
                        // history list is not changed on this path.
                        searchData.clear();
                        for (int i = 0; i < data.size(); i++) {  //显示的数据未处理
                            searchData.add(data.get(i).getAheduResourceId());
                            searchAdapter.setData(searchData);
                        }
                        mRecyclerViewSearch.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors add the term to the history list only when that list already has
                        // entries. With an empty list the term stays only in preferences until the
                        // next onCreate.
                        if (listData != null && listData.size() > 0) {
                            if (!listData.contains(content)) {
                                listData.add(0, content);
                            }
                            mAdapter.setData(listData);
                            historyLayout.setVisibility(View.VISIBLE);
                        }
                        mRecyclerViewSearch.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        Toast.makeText(PadLibrarySearchActivity.this, "抱歉，没有搜索到相关内容！！！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                });
        // The disposable is passed to the activity base class's addSubscription rather than kept
        // here.
        addSubscription(disposable);
    }
}
