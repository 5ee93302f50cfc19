/*
 * A static screen that sets up the toolbar over its layout. It has no presenter and no data to
 * load.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import kotlinx.android.synthetic.main.activity_service.*

/**
 * 用户协议
 */
class ServiceActivity : BaseActivity<Nothing>() {

    override fun initContentView(): Int = R.layout.activity_service

    override fun initViews() {
        initToorBar(toolbar)
    }

    override fun initData() {
    }

    override fun initPresenter() = null

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, ServiceActivity::class.java))
        }
    }
}
