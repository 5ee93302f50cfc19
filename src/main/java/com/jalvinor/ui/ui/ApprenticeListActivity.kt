/*
 * Shows only a toolbar over its layout. It has no presenter and requests no data itself.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import kotlinx.android.synthetic.main.activity_apprentice_list.*

/**
 * 徒弟列表，列表由布局中的 ApprenticeFragment 提供
 */
class ApprenticeListActivity : BaseActivity<Nothing>() {

    override fun initContentView() = R.layout.activity_apprentice_list

    override fun initViews() {
        initToorBar(toolbar)
    }

    override fun initData() {}

    // Returns null because the Nothing presenter type has no instance.
    override fun initPresenter() = null

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, ApprenticeListActivity::class.java))
        }
    }
}
