/*
 * Empty marker type used as the bound for view type parameters.
 */
package com.synovo.publicmodel.basemvp.view;

public interface BaseMvpView {
}
