/*
 * Shows the forward-reward explanation. initData asks the presenter for the data, and showData
 * loads the returned activity_explain as HTML into the WebView.
 */
package com.jalvinor.ui

import android.content.Context
import android.content.Intent

import com.jalvinor.base.BaseActivity
import com.jalvinor.presenter.constract.TransmitContract
import com.jalvinor.presenter.modle.TransmitModle
import kotlinx.android.synthetic.main.activity_transmit.*

/**
 * 转发送现金红包：活动说明
 */
class TransmitActivity : BaseActivity<TransmitContract.TransmitPresenter>(), TransmitContract.TransmitView {

    override fun initContentView() = R.layout.activity_transmit

    override fun initViews() {
        initToorBar(toolbar)
    }

    override fun initData() {
        mPresenter?.requestData()
    }

    override fun initPresenter() = TransmitContract.TransmitPresenter(this)

    override fun showData(modle: TransmitModle) {
        // With a null base URL, relative links in the HTML have no page address to resolve
        // against.
        webView.loadDataWithBaseURL(null, modle.activity_explain, "text/html", "utf-8", null)
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, TransmitActivity::class.java))
        }
    }
}
