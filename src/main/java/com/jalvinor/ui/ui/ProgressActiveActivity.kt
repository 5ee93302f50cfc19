/*
 * Shows the progress award explanation and its reward records. initData issues requestData, and
 * showData puts the HTML into the WebView and the ArtiveBean rows into the adapter.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.jalvinor.base.BaseActivity
import com.jalvinor.presenter.constract.ProgressActiveContract
import com.jalvinor.presenter.modle.ProgressArtiveModle
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.adapter.ArtiveAdapter
import kotlinx.android.synthetic.main.activity_progress_active.*

/**
 * 本周进步奖：活动说明与奖励记录
 */
class ProgressActiveActivity : BaseActivity<ProgressActiveContract.ProgeressActivityPresenter>(),
        ProgressActiveContract.ProgressView {

    // modifyColor is set when the adapter is built, before any row is bound. Its effect is applied
    // inside ArtiveAdapter.
    private val mAdapter = ArtiveAdapter().apply { modifyColor = true }

    override fun initContentView() = R.layout.activity_progress_active

    override fun initViews() {
        initToorBar(toolbar)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = mAdapter
    }

    override fun initData() {
        mPresenter?.requestData()
    }

    override fun initPresenter() = ProgressActiveContract.ProgeressActivityPresenter(this)

    override fun showData(modle: ProgressArtiveModle) {
        webView.loadDataWithBaseURL(null, modle.activity_explain, "text/html", "utf-8", null)
        mAdapter.setNewData(modle.list)
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, ProgressActiveActivity::class.java))
        }
    }
}
