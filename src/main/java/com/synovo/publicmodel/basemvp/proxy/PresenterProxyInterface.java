/*
 * Contract for an object that supplies a presenter and lets its presenter factory be set or read,
 * tying view and presenter types through shared generics.
 */
package com.synovo.publicmodel.basemvp.proxy;

import com.synovo.publicmodel.basemvp.factory.PresenterMvpFactory;
import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;
import com.synovo.publicmodel.basemvp.view.BaseMvpView;

public interface PresenterProxyInterface<V extends BaseMvpView,P extends BaseMvpPresenter<V>> {

    P getMvpPresenter(); //获取presenter
    void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory);  //设置工厂类

    PresenterMvpFactory<V, P> getPresenterFactory();   //获取工厂类
}
