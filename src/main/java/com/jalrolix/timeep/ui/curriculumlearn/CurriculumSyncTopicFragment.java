/*
 * Shows a fixed set of practice questions, one per pager page. After a one-second delay, the
 * request method builds one answer entry per question title, shows the content, and installs a
 * pager adapter whose count, pages and titles all read from that entry list. The initial setup and
 * the retry button both go through that method. Destroying the view cancels any pending delayed
 * work before unbinding.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

public class CurriculumSyncTopicFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    @Bind(R.id.container)
    ViewPager viewPager;

    private int curTopicIndex = 0;
    private StateView stateView;

    private   String[] titles;
    private    String[] options;

    /**
     * Shared with the pager adapter, which reads its size and entries; it is rebuilt in place, not
     * replaced.
     */
    private List<AnswerBean> answerList = new ArrayList<AnswerBean>();

    /**
     * Built with the default constructor, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculum_sync, container, false);
        ButterKnife.bind(this, view);
        stateView = StateView.inject(rlContent);
        setView();
        return view;
    }

    private void setView() {
        stateView.showLoading();
        // Retry starts another request without switching the state view back to loading.
        stateView.setOnRetryClickListener(() -> reqData(true));
        reqData(true);
    }

    /**
     * Ignores the refresh flag and always rebuilds the same six titles and four options.
     */
    private void reqData(boolean refresh) {


        titles = new String[]{"1、昙花的寿命最少保持能4小时,小麦开花的时间是昙花寿命的0.02倍,约 (\u2002\u2002\u2002\u2002\u2002\u2002) 左右。\u2002\u2002\u2002\u2002\u2002\u2002",
                "2、昙花的寿命最少保持能5小时,小麦开花的时间是昙花寿命的0.02倍,约 (\u2002\u2002\u2002\u2002\u2002\u2002) 左右。\u2002\u2002\u2002\u2002\u2002\u2002",
                "3、昙花的寿命最少保持能6小时,小麦开花的时间是昙花寿命的0.02倍,约 (\u2002\u2002\u2002\u2002\u2002\u2002) 左右。\u2002\u2002\u2002\u2002\u2002\u2002",
                "4、昙花的寿命最少保持能7小时,小麦开花的时间是昙花寿命的0.02倍,约 (\u2002\u2002\u2002\u2002\u2002\u2002) 左右。\u2002\u2002\u2002\u2002\u2002\u2002",
                "5、昙花的寿命最少保持能8小时,小麦开花的时间是昙花寿命的0.02倍,约 (\u2002\u2002\u2002\u2002\u2002\u2002) 左右。\u2002\u2002\u2002\u2002\u2002\u2002",
                "6、昙花的寿命最少保持能9小时,小麦开花的时间是昙花寿命的0.02倍,约 (\u2002\u2002\u2002\u2002\u2002\u2002) 左右。\u2002\u2002\u2002\u2002\u2002\u2002",};
        options = new String[]{"A、0.8分钟","B、5分钟","C、0.08分钟","D、4分钟"};

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The list is cleared first, so a retry does not add the same six entries a second
                // time.
                answerList.clear();
                for (int i = 0; i < titles.length; i++) {
                    AnswerBean bean = new AnswerBean();
                    bean.setTopicIndex(i);
                    bean.setTopicTitle(titles[i]);
                    // Each entry stores its zero-based index, its title, the total as text ("6"
                    // for six titles) and the same shared options array.
                    bean.setTotal(titles.length+"");
                    bean.setOptions(options);
                    answerList.add(bean);
                }
                stateView.showContent();
                setupView();
            }
        }, 1000);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending callbacks keeps the delayed task from touching the unbound state view
        // and pager once the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void setupView() {
        // Pages are added to this fragment's child fragment manager.
        final MSectionsTopictAdapter mSectionsPagerAdapter = new MSectionsTopictAdapter(getChildFragmentManager());
        // A new adapter is set after every completed request, so the pager shows the rebuilt list.
        viewPager.setAdapter(mSectionsPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Each page is created from the entry at its position, and getCount reads the live list, so
     * changing the list afterwards needs the adapter to be notified.
     */
    public class MSectionsTopictAdapter extends FragmentPagerAdapter {

        public MSectionsTopictAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return TopicFragment.newInstance(answerList.get(position));
        }

        @Override
        public int getCount() {
            return answerList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Each page title is the full question text of its entry.
            return answerList.get(position).getTopicTitle();
        }
    }
}
