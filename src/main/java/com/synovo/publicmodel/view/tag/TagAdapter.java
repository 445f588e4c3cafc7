/*
 * Abstract data source for TagFlowLayout. The layout registers itself as the package-private
 * change listener and calls getView once per item when it rebuilds. It then calls onSelect and
 * onUnSelect as taps change the selection; both hooks do nothing by default.
 */
package com.synovo.publicmodel.view.tag;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * TagFlowLayout的数据源：每条数据由getView生成一个标签View
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as zero items.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** 数据变化后重新生成全部标签 */
    public void notifyDataSetChanged() {
        // Until a layout is attached no listener is set, so the call does nothing.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    protected abstract View getView(ViewGroup parent, int position, T t);

    /** 标签被选中 */
    protected void onSelect(ViewGroup parent, View view, int position) {
    }

    /** 标签取消选中 */
    protected void onUnSelect(ViewGroup parent, View view, int position) {
    }
}
