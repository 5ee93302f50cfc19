/*
 * Gives screens a shared MVP lifecycle. onCreate sets the layout from initContentView, adds the
 * activity to ActivityUtils.activitys, stores the result of initPresenter, then calls initViews
 * and initData, so both hooks can rely on views and mPresenter being set. The BaseMvpView
 * callbacks are answered with toasts and one LoadingDialog, and onDestroy undoes the registration
 * and dismisses that dialog.
 */
package com.jalvinor.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.jalvinor.base.dialog.LoadingDialog
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.utils.app.ActivityUtils

/**
 * Activity 基类, T 为 presenter (没有时为 Void / Nothing)
 */
abstract class BaseActivity<T> : AppCompatActivity(), BaseMvpView {

    /**
     * Null until onCreate runs initPresenter, and stays null on screens whose initPresenter
     * returns null, so callers reach it through ?.
     */
    var mPresenter: T? = null

    private var mLoadingDialog: LoadingDialog? = null

    abstract fun initContentView(): Int

    abstract fun initViews()

    abstract fun initData()

    abstract fun initPresenter(): T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initContentView())
        ActivityUtils.activitys.add(this)
        mPresenter = initPresenter()
        initViews()
        initData()
    }

    override fun onDestroy() {
        ActivityUtils.activitys.remove(this)
        hideLoading()
        super.onDestroy()
    }

    /**
     * 带返回键的 ActionBar
     */
    fun initToorBar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun showMsg(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        // The dialog is built once and then reused, so later calls only show it again.
        if (mLoadingDialog == null) mLoadingDialog = LoadingDialog.create(this)
        mLoadingDialog?.show()
    }

    fun showLoading(msg: String?) {
        showLoading()
        // Takes the first child of the dialog's content view and sets msg on each of its direct
        // TextView children; if that child is missing or not a ViewGroup, the plain dialog stays
        // as shown.
        val layout = mLoadingDialog?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until layout.childCount) (layout.getChildAt(i) as? TextView)?.text = msg
    }

    override fun hideLoading() {
        mLoadingDialog?.dismiss()
    }

    override fun showErr(errorType: Int, msg: String?) {
        hideLoading()
        showMsg(msg)
    }
}
