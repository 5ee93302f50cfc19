/*
 * Shows the privacy policy layout with a back toolbar and no presenter.
 */
package com.jalvinor.login.ui.ui

import com.jalvinor.base.BaseActivity
import com.jalvinor.login.ui.R
import kotlinx.android.synthetic.main.activity_yinsi.*

/**
 * 隐私政策
 */
class YinsiActivity : BaseActivity<Nothing>() {

    override fun initContentView(): Int = R.layout.activity_yinsi

    override fun initViews() {
        initToorBar(toolbar)
    }

    override fun initData() {
    }

    // With T as Nothing, null is the only possible presenter.
    override fun initPresenter() = null
}
