/*
 * Contract for producing a presenter P whose generic view type is the factory's V, keeping view
 * and presenter types paired.
 */
package com.synovo.publicmodel.basemvp.factory;

import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;
import com.synovo.publicmodel.basemvp.view.BaseMvpView;

public interface PresenterMvpFactory<V extends BaseMvpView,P extends BaseMvpPresenter<V>> {
    /**
     * 创建MvpPresenter
     */
    P createMvpPresenter();
}
