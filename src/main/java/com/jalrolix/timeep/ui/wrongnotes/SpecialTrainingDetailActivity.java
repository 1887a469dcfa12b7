/*
 * Fetches the items of one training record and shows them one per page in a ViewPager, with an
 * index and total counter. onCreate binds views, reads the record id and filter values from the
 * intent, attaches the state view, sets up the toolbar and sends the request; retry sends it
 * again. A successful reply with a non-empty list gets a PagerAdapter that builds a
 * SpecialTrainingDetailFragment for each item. A page listener keeps the one-based index in step
 * with the selected page.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.SpecialTrainingObj;
import com.library.model.response.SpecialTrainingData;
import com.library.model.response.SpecialTrainingResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class SpecialTrainingDetailActivity extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;

    private StateView stateView;
    private String id;
    private String userId;

    private String leafType;
    private String leafId;
    private String fzLeafId;
    private int subjectId;

    /**
     * The extra keys must match getExtrasData. SpecialTrainingActivity calls this with the id of
     * the tapped record.
     */
    public static void start(Context context, String id, int subjectId, String fzLeafId, String leafId, String leafType) {
        Intent starter = new Intent(context, SpecialTrainingDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("subjectId", subjectId);
        starter.putExtra("fzLeafId", fzLeafId);
        starter.putExtra("leafId", leafId);
        starter.putExtra("leafType", leafType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_training_detail);
        ButterKnife.bind(this);
        // Extras are read before reqData because the request sends them.
        getExtrasData();
        // The state view is attached to the activity itself, unlike the list screen, which
        // attaches it to one container.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        setupToolbar(toolbar);
        reqData();
    }

    private void getExtrasData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            // -1 is the fallback when no subjectId extra was given.
            subjectId = getIntent().getIntExtra("subjectId", -1);
            fzLeafId = getIntent().getStringExtra("fzLeafId");
            leafId = getIntent().getStringExtra("leafId");
            leafType = getIntent().getStringExtra("leafType");
        }
        userId = FastData.getUserId();
    }

    private void reqData() {
        // Every call, retries included, starts from the loading screen.
        stateView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("id", id);
        map.put("subjectId", subjectId);
        map.put("leafId", leafId);
        map.put("leafType", leafType);
        // Unlike the list request, this one also sends fzLeafId and the record id.
        map.put("fzLeafId", fzLeafId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019007", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        ApiResponse<SpecialTrainingResponse> baseResponse = gson.fromJson(s, new TypeToken<ApiResponse<SpecialTrainingResponse>>() {
                        }.getType());
                        // A reply with no body or no data shows the empty screen. A reply that has
                        // data but does not report success shows retry.
                        if (baseResponse != null && baseResponse.getSvcCont() != null && baseResponse.getSvcCont().getData() != null) {
                            if (baseResponse.getSvcCont().success()) {
                                stateView.showContent();
                                SpecialTrainingData detailList = baseResponse.getSvcCont().getData();
                                if (detailList != null && detailList.getList() != null && detailList.getList().size() > 0) {
                                    llCount.setVisibility(View.VISIBLE);
                                    // The total is the list size, and the index starts at 1. For
                                    // example, 12 items show 1 of 12 at first.
                                    tvSum.setText(detailList.getList().size() + "");
                                    tvIndex.setText("1");
                                    // The adapter keeps the list and builds each fragment from it
                                    // by position.
                                    viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), detailList.getList()));
                                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            // Page positions are zero-based, so position 0 shows 1
                                            // and position 11 shows 12.
                                            tvIndex.setText(String.valueOf(position + 1));
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    });
                                } else {
                                    stateView.showEmpty();
                                }
                            } else {
                                stateView.showRetry();
                            }
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request and parse errors are logged and show the retry screen, whose
                        // click calls reqData again.
                        Logger.e(throwable, throwable.getMessage());
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * FragmentPagerAdapter asks getItem only for a position whose fragment the fragment manager
     * does not already hold.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private List<SpecialTrainingObj> data;

        public PagerAdapter(FragmentManager fm, List<SpecialTrainingObj> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets its position and its item. The pager keeps position below
            // getCount, so the lookup stays in range.
            return SpecialTrainingDetailFragment.getInstance(position, data.get(position));
        }

        @Override
        public int getCount() {
            // The page count equals the number of items.
            return data.size();
        }
    }

}
