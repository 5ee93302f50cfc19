/*
 * Callbacks a presenter calls on its view for loading state, errors and messages.
 */
package com.jalvinor.base.mvp

/**
 * MVP View 基类
 */
interface BaseMvpView {

    fun showLoading()

    fun hideLoading()

    fun showErr(errorType:Int, msg:String?)

    fun showMsg(msg:String?)

}
