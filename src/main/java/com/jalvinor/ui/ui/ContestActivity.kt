/*
 * Shows the contest rules above a ranking list. The layout's WebView is moved into the adapter as
 * its header, megagame requests the data, and showData fills both the HTML and the rows.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup

import com.jalvinor.base.BaseActivity
import com.jalvinor.presenter.constract.ContestContract
import com.jalvinor.presenter.modle.ContestModle
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.adapter.ContestAdapter
import kotlinx.android.synthetic.main.activity_contest.*

/**
 * 收徒大赛：活动说明与排行
 */
class ContestActivity : BaseActivity<ContestContract.ContestPresenter>(), ContestContract.ContestView {

    private val mAdapter = ContestAdapter()

    override fun initContentView() = R.layout.activity_contest

    override fun initViews() {
        initToorBar(toolbar)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = mAdapter
        // the rules head the ranking, so the adapter's positions are the ranks
        (webView.parent as ViewGroup).removeView(webView)
        mAdapter.addHeaderView(webView)
    }

    override fun initData() {
        mPresenter?.megagame()
    }

    override fun initPresenter() = ContestContract.ContestPresenter(this)

    override fun showData(modle: ContestModle) {
        // The explanation goes into the header WebView, which scrolls together with the ranking
        // rows.
        webView.loadDataWithBaseURL(null, modle.activity_explain, "text/html", "utf-8", null)
        mAdapter.setNewData(modle.list)
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, ContestActivity::class.java))
        }
    }
}
