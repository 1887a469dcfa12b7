/*
 * Shows the marked answers of one already-taken paper, one question per ViewPager page, with a
 * current/total counter above. onCreate binds views, reads the job code from the launch intent,
 * puts a StateView into loading and calls reqData; the retry button calls reqData again. reqData
 * sends the job code and user id under the request code "FUNCM2019104" and parses the JSON reply
 * with Gson. Depending on what the reply holds, it shows an empty, retry or content state. On
 * content, the paper list feeds PagerAdapter, which builds one AnswerAlreadyDetailFragment per
 * item.
 */
package com.jalrolix.timeep.ui.selflearning;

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
import com.library.model.entity.ItemBankObj;
import com.library.model.response.ItemBankData;
import com.library.model.response.ItemBankResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 答题――某一那张试卷的解析
 */
public class AnswerAlreadyActivity extends BaseActivity {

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
  @Bind(R.id.viewPager)
  ViewPager viewPager;

  /**
   * Set from the "jobCode" extra written by start; it stays null if the activity was opened
   * without that extra.
   */
  private String jobCode;
  private ItemBankData itemBankData;
  private List<ItemBankObj> data;
  private StateView stateView;

  /**
   * Launch entry point; the extra key "jobCode" must match the one onCreate reads.
   */
  public static void start(Context context, String jobCode) {
    Intent starter = new Intent(context, AnswerAlreadyActivity.class);
    starter.putExtra("jobCode", jobCode);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_answer_already);
    ButterKnife.bind(this);
    setupToolbar(toolbar);
    // The toolbar's own title is hidden because tvTitle shows the job name from the response
    // instead.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    if (getIntent() != null) {
      jobCode = getIntent().getStringExtra("jobCode");
    }
    // Loading is shown before the first request, so the screen is not blank while it runs.
    stateView = StateView.inject(this, true);
    stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
      @Override
      public void onRetryClick() {
        reqData();
      }
    });
    stateView.showLoading();
    reqData();
  }

  private void reqData() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("jobCode", jobCode);
    params.put("userId", FastData.getUserId());
    Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019104", params)
        .compose(SchedulersCompat.<String>applyIoSchedulers())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            // The anonymous TypeToken subclass keeps the full generic type
            // ApiResponse<ItemBankResponse>, so Gson can build the nested response objects.
            ApiResponse<ItemBankResponse> response = new Gson()
                .fromJson(s, new TypeToken<ApiResponse<ItemBankResponse>>() {
                }.getType());
            if (response != null && response.getSvcCont() != null
                && response.getSvcCont().getData() != null) {
              // A reply marked successful can still carry an error text. If errorInfo contains 失败
              // or 出错 (failed, error), the empty state wins over the content. For example, a
              // success reply whose errorInfo contains 出错 shows empty.
              if (response.getSvcCont().success()) {
                if (response.getSvcCont().errorInfo != null
                    && response.getSvcCont().errorInfo.length() > 0
                    && (response.getSvcCont().errorInfo.contains("失败") || response
                    .getSvcCont().errorInfo.contains("出错"))) {
                  stateView.showEmpty();
                  return;
                }
                stateView.showContent();
                itemBankData = response.getSvcCont().getData();
                data = response.getSvcCont().getData().getTotalPaperList();
                tvTitle.setText(itemBankData.getJobName());
                // A paper with no questions shows empty. For three items, tvSum shows "3" and
                // tvIndex starts at "1".
                if (data != null && data.size() > 0) {
                  llCount.setVisibility(View.VISIBLE);
                  tvSum.setText(data.size() + "");
                  tvIndex.setText(1 + "");
                  viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), data));
                  viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                      // Positions are zero-based, so selecting the last of three pages (position
                      // 2) shows 3.
                      tvIndex.setText(String.valueOf(position + 1));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                  });
                } else {
                  stateView.showEmpty();
                }
              } else {
                // Data that is present but not marked successful is offered as retryable.
                stateView.showRetry();
              }
            } else {
              // With no data, the server's errorInfo text is shown when it is non-empty; otherwise
              // the default empty view is shown.
              if (response != null && response.getSvcCont() != null
                  && response.getSvcCont().errorInfo != null
                  && response.getSvcCont().errorInfo.length() > 0) {
                stateView.showEmpty(response.getSvcCont().errorInfo);
              } else {
                stateView.showEmpty();
              }
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Network or parsing failures are logged and offer retry, which runs reqData again.
            Logger.e(throwable, throwable.getMessage());
            stateView.showRetry();
          }
        });
    // Registers the subscription with the base activity through addSubscription.
    addSubscription(disposable);
  }

  /**
   * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager. getItem is called
   * only when the manager has no fragment for a position yet. Each page's fragment receives its
   * index and item as arguments.
   */
  private class PagerAdapter extends FragmentPagerAdapter {
    private List<ItemBankObj> data;

    public PagerAdapter(FragmentManager fm, List<ItemBankObj> data) {
      super(fm);
      this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
      return AnswerAlreadyDetailFragment.getInstance(position, data.get(position));
    }

    @Override
    public int getCount() {
      return data.size();
    }
  }
}
