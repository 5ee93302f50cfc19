/*
 * Base fragment for MVP screens: onCreateView inflates the layout from initContentView, then
 * onViewCreated builds the presenter, runs initView and initData, and marks the view as created.
 * visiable runs once a view exists and the user-visible hint is true, called from whichever of
 * onViewCreated or setUserVisibleHint comes second. A lazily made loading dialog and a toast back
 * the view callbacks, and showErr hides loading before showing the message.
 */
package com.jalvinor.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.jalvinor.base.dialog.LoadingDialog
import com.jalvinor.base.mvp.BaseMvpView

/**
 * Fragment 基类, T 为 presenter (没有时为 Void / Nothing)
 */
abstract class BaseFragment<T> : Fragment(), BaseMvpView {

    var mPresenter: T? = null

    private var mLoadingDialog: LoadingDialog? = null

    /**
     * False before onViewCreated and after onDestroyView, so a visibility hint that arrives with
     * no view never calls visiable.
     */
    private var isViewCreated = false

    abstract fun initContentView(): Int

    abstract fun initView(view: View)

    abstract fun initData()

    abstract fun initPresenter(): T?

    /**
     * 对用户可见时调用
     */
    open fun visiable() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(initContentView(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is set before initView and initData, so both may use mPresenter.
        mPresenter = initPresenter()
        initView(view)
        initData()
        isViewCreated = true
        if (userVisibleHint) visiable()
    }

    override fun onDestroyView() {
        isViewCreated = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isViewCreated) visiable()
    }

    override fun showMsg(msg: String?) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        // The dialog is created on first use and reused; activity!! throws if the fragment is
        // detached.
        if (mLoadingDialog == null) mLoadingDialog = LoadingDialog.create(activity!!)
        mLoadingDialog?.show()
    }

    override fun hideLoading() {
        mLoadingDialog?.dismiss()
    }

    override fun showErr(errorType: Int, msg: String?) {
        hideLoading()
        showMsg(msg)
    }
}
