/*
 * Binds the two @Bind views of CurriculumSyncTopicFragment2. bind looks up rl_content and
 * container in the source through findRequiredView, which fails with the quoted field text if an
 * id is missing. It then casts each view to FrameLayout or ViewPager and stores it on the target.
 * unbind sets both fields back to null.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

// CurriculumSyncTopicFragment2$$ViewBinder类实现了ViewBinder接口
public class CurriculumSyncTopicFragment2$$ViewBinder<T extends CurriculumSyncTopicFragment2> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView根据R.id在View中找到对应的View，castView强制类型转换
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = (FrameLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.container, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // 将变量名都置空
        target.rlContent = null;
        target.mViewPager = null;
    }
}
