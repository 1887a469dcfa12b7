/*
 * Base for list adapters whose subclasses fill a ViewHolder from one item in convert. The row
 * layout is either the fixed mItemLayoutId or, when a MultiItemTypeSupport is given, chosen per
 * position by it. showIndeterminateProgress can add a footer row after the data, with a spinner
 * and loading text. View type 0 is reserved for that footer, and getCount, getItem,
 * getItemViewType and isEnabled all treat a position at or past the list size as the footer.
 */
package com.jalrolix.timeep.adapter.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * abs的ListView、GridView、等的基类
 *
 * @param <T>
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDataList;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    /**
     * This is read only when no MultiItemTypeSupport is set; the second constructor leaves it at
     * 0.
     */
    protected int mItemLayoutId;

    /**若为true则在列表底部显示“正在加载...”工具栏的不确定进度ProgressBar
     * （默认为false，不显示）*/
    protected boolean displayIndeterminateProgress = false;

    /**
     * Creates a new instance without MultiItemTypeSupport
     *
     * @param context            The context,上下文
     * @param list               The list,数据
     * @param itemLayoutId       ,布局文件(listRow中的元素，称ListRow),注意要与后面的convert中的元素一致
     */
    public CommonAdapter(Context context, List<T> list, int itemLayoutId) {
        mContext = context;
        mDataList = list;
        mItemLayoutId = itemLayoutId;
    }

    /**
     * 作用和上面一个方法一样
     *
     * @param context
     * @param list
     * @param multiItemTypeSupport
     */
    public CommonAdapter(Context context, List<T> list, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this.mContext = context;
        mDataList = list;
        mMultiItemTypeSupport = multiItemTypeSupport;
    }


    @Override
    public int getCount() {
        // The count is the data size plus one while the footer shows, so 5 items give 6. A null
        // list gives 0 or 1.
        return (mDataList == null ? 0 : mDataList.size()) + (displayIndeterminateProgress ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        // The footer position yields null rather than an index error.
        return mDataList == null || position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This is one slot more than the support declares, to leave room for the footer. Without a
        // support, type 0 is the footer and type 1 is every data row.
        if (mMultiItemTypeSupport != null)
            return mMultiItemTypeSupport.getViewTypeCount() + 1;
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Types from the support pass straight to the ListView, so they must lie between 1 and its
        // declared count. A data row given type 0 is drawn as the footer; a support count of 2
        // allows types 1 and 2.
        return mDataList == null || position >= mDataList.size() ? 0:
                mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getItemViewType(position,
                        mDataList.get(position)) : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // The footer cannot be clicked or selected.
        return mDataList != null && position < mDataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return createIndeterminateProgressView(convertView, parent);
        }
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, mDataList.get(position));
        return viewHolder.getConvertView();
    }

    private View createIndeterminateProgressView(View convertView, ViewGroup parent) {
        // A recycled view here comes from the type-0 pool, so it is already a footer and is reused
        // as it is. Otherwise generateProgressView gets null and builds a new footer.
        return convertView == null ? generateProgressView(null) : convertView;
    }

    /**
     * Override this method to generate custom IndeterminateProgressView
     * 产生一个底部的“正在加载”的工具栏progressBar
     * */
    protected View generateProgressView(View convertView) {
        if (convertView == null) {
            LinearLayout view = new LinearLayout(mContext);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER);
            int padding = dp2px(10);
            view.setPadding(padding, padding, padding, padding);
            ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
            TextView textView = new TextView(mContext);
            textView.setText("正在加载...");
            view.addView(progressBar);
            view.addView(textView);
            convertView = view;
        }
        return convertView;
    }


    /**
     * 作用：获取对应位置的ViewHolder
     * @param position 位置
     * @param convertView 可复用的listItem项
     * @param parent 父容器
     * @return ViewHolder
     */
    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        if (mMultiItemTypeSupport != null) {
            int layoutId = mMultiItemTypeSupport.getLayoutId(position, mDataList.get(position)
            );
            return ViewHolder.get(mContext, convertView, parent,
                    layoutId, position);
        } else {
            return ViewHolder.get(mContext, convertView, parent,
                    mItemLayoutId, position);
        }
    }

    /**
     * 将数据装进界面显示所需要的数据，就是ListItem所需数据
     * 此抽象方法是实现多功能ListView的关键
     * */
    abstract public void convert(ViewHolder holder, T item);

    /**
     * 设置是否在底部显示一个progressBar
     * @param display 若为true则在列表底部显示“正在加载...”工具栏的不确定进度ProgressBar
     *（默认为false，不显示)
     */
    public void showIndeterminateProgress(boolean display) {
        // The list refreshes only on a real change, so repeated calls with the same value cost
        // nothing.
        if (display != displayIndeterminateProgress) {
            displayIndeterminateProgress = display;
            notifyDataSetChanged();
        }
    }

    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // The dp value is scaled by density and rounded. At density 1.5, 10dp gives 15 + 0.5,
        // which truncates to 15; at 0.75 it gives 7.5 + 0.5 = 8.
        return (int) (dp * scale + 0.5f);
    }
}
