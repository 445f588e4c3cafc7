/*
 * Ties a presenter's lifetime to its host view's lifecycle callbacks. The presenter is created
 * lazily from the factory on the first getMvpPresenter and seeded with the state saved under
 * PRESENTER_KEY. onResume attaches the view once, and onDestroy detaches, destroys and drops the
 * presenter, so a later call creates a fresh one. onRestoreInstanceState must run before the first
 * creation for saved state to reach the presenter.
 */
package com.synovo.publicmodel.basemvp.proxy;

import android.os.Bundle;

import com.synovo.publicmodel.basemvp.factory.PresenterMvpFactory;
import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;
import com.synovo.publicmodel.basemvp.view.BaseMvpView;

/**
 * 代理 View 与 Presenter 的生命周期: 首次用到时创建 Presenter, onResume 时绑定 View, onDestroy 时解绑并销毁
 */
public class BaseMvpProxy<V extends BaseMvpView, P extends BaseMvpPresenter<V>> implements PresenterProxyInterface<V, P> {
    private static final String PRESENTER_KEY = "presenter_key";
    private PresenterMvpFactory<V, P> mFactory;
    private P mPresenter;
    private Bundle mBundle;
    /**
     * Prevents attaching the view again on every onResume. It is reset only in onDestroy.
     */
    private boolean mIsAttachedView;

    public BaseMvpProxy(PresenterMvpFactory<V, P> presenterMvpFactory) {
        mFactory = presenterMvpFactory;
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        if (mPresenter != null) {
            throw new IllegalArgumentException("setPresenterFactory() 只能在 Presenter 创建之前调用");
        }
        mFactory = presenterFactory;
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mFactory;
    }

    @Override
    public P getMvpPresenter() {
        if (mFactory != null && mPresenter == null) {
            mPresenter = mFactory.createMvpPresenter();
            // Expects mBundle to be a bundle produced by onSaveInstanceState, where the
            // presenter's own state sits under PRESENTER_KEY.
            mPresenter.onCreatePersenter(mBundle == null ? null : mBundle.getBundle(PRESENTER_KEY));
        }
        return mPresenter;
    }

    public void onResume(V mvpView) {
        getMvpPresenter();
        if (mPresenter != null && !mIsAttachedView) {
            mPresenter.onAttachMvpView(mvpView);
            mIsAttachedView = true;
        }
    }

    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDetachMvpView();
            mIsAttachedView = false;
            mPresenter.onDestroyPersenter();
            mPresenter = null;
        }
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Saving creates the presenter if needed, so its state is written whenever a factory is
        // set.
        getMvpPresenter();
        if (mPresenter != null) {
            Bundle presenterBundle = new Bundle();
            mPresenter.onSaveInstanceState(presenterBundle);
            bundle.putBundle(PRESENTER_KEY, presenterBundle);
        }
        return bundle;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mBundle = savedInstanceState;
    }
}
