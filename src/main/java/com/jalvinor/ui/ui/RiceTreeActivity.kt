/*
 * Sets up only the toolbar. It has no presenter and makes no data request, so all content comes
 * from the layout.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import kotlinx.android.synthetic.main.activity_rice_tree.*

/**
 * 发财树：红包明细由布局中的 PackageDetailFragment 提供
 */
class RiceTreeActivity : BaseActivity<Nothing>() {

    override fun initContentView() = R.layout.activity_rice_tree

    override fun initViews() {
        initToorBar(toolbar)
    }

    override fun initData() {}

    override fun initPresenter() = null

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, RiceTreeActivity::class.java))
        }
    }
}
