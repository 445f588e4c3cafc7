package com.synovo.liankecloud;

import com.synovo.publicmodel.basemvp.view.BaseMvpView;

/**
 * Activity接口类
 *
 */
public interface MainView<T> extends BaseMvpView {
    //请求数据
    void requestLoading();
    //成功
    void resultSuccess(T data, int tag);
    //失败
    void resultFailure(String errMsg, String errCode, int tag);
}
