/*
 * Builds presenters by reading the presenter class from a view class's @CreatePresenter
 * annotation. It then instantiates that class reflectively through its no-argument constructor.
 */
package com.synovo.publicmodel.basemvp.factory;

import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;
import com.synovo.publicmodel.basemvp.view.BaseMvpView;

/**
 * 按 View 类上的 @CreatePresenter 注解创建 Presenter
 */
public class PresenterMvpFactoryImpl<V extends BaseMvpView, P extends BaseMvpPresenter<V>> implements PresenterMvpFactory<V, P> {
    private final Class<P> mPresenterClass;

    private PresenterMvpFactoryImpl(Class<P> presenterClass) {
        mPresenterClass = presenterClass;
    }

    /**
     * 没有 @CreatePresenter 注解时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <V extends BaseMvpView, P extends BaseMvpPresenter<V>> PresenterMvpFactoryImpl<V, P> createFactory(Class<?> viewClazz) {
        CreatePresenter annotation = viewClazz.getAnnotation(CreatePresenter.class);
        if (annotation == null) {
            return null;
        }
        // The cast is unchecked, so a presenter class that does not match P fails only later,
        // where the result is used as P.
        return new PresenterMvpFactoryImpl<>((Class<P>) annotation.value());
    }

    @Override
    public P createMvpPresenter() {
        try {
            // Needs an accessible no-argument constructor. Any reflective failure is rethrown with
            // the class named in the message.
            return mPresenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Presenter创建失败: " + mPresenterClass, e);
        }
    }
}
