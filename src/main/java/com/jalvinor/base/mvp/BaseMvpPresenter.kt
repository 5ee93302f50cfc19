/*
 * Base presenter holding a nullable view; isViewAttached reports whether one is set.
 */
package com.jalvinor.base.mvp

/**
 * MVP Presenter基类
 */
abstract class BaseMvpPresenter(v:BaseMvpView){

    var view:BaseMvpView? = v

    val isViewAttached:Boolean
        get() = view !=null

}
