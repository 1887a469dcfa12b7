package com.jalrolix.timeep.adapter.common;

/**
 * 类型支持接口（传递参数和数据类型）
 *
 * @param <T>
 */
public interface MultiItemTypeSupport<T> {
    /**
     * 根据item类型和位置获取相应布局文件
     *
     * @param position     当前listItem的位置.
     * @param t item中所对应的数据.
     */
    int getLayoutId(int position, T t);

    /**
     * @return item类型的数目
     */
    int getViewTypeCount();

    /**
     * 根据位置和数据返回listItem的类型
     * */
    int getItemViewType(int position, T t);
}
