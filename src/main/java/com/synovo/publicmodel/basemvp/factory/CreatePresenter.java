/*
 * Runtime-visible annotation naming a presenter class; because it is @Inherited, subclasses of an
 * annotated class also report it.
 */
package com.synovo.publicmodel.basemvp.factory;

import com.synovo.publicmodel.basemvp.presenter.BaseMvpPresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends BaseMvpPresenter> value();
}
