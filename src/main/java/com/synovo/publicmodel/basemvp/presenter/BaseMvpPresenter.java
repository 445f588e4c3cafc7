/*
 * Holds one view reference that onAttachMvpView sets and onDetachMvpView clears; the create, save
 * and destroy hooks are empty for subclasses to override.
 */
package com.synovo.publicmodel.basemvp.presenter;

import android.os.Bundle;

import com.synovo.publicmodel.basemvp.view.BaseMvpView;

public class BaseMvpPresenter<V extends BaseMvpView> {

    public static String TAG ="BaseMvpPresenter";

    private V mView;

    public void onAttachMvpView(V view) {
        mView = view;
    }

    public void onDetachMvpView() {
        mView = null;
    }


    /**
     * Null before the first attach and after detach.
     */
    public V getMvpView() {
        return mView;
    }

    public void onCreatePersenter(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroyPersenter() {}
}
