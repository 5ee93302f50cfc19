/*
 * Binds promotion rows whose title is rendered as HTML in a transparent WebView, and draws a
 * divider on even positions. Tapping a row opens a destination chosen by its type: the browser for
 * 3, one of five in-app screens for 99 to 103, nothing for 2, and a WebActivity with the item url
 * for anything else.
 */
package com.jalvinor.ui.ui.adapter

import android.graphics.Color
import android.util.Log
import android.view.View
import android.webkit.WebView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.ui.R
import com.jalvinor.ui.TransmitActivity
import com.jalvinor.ui.ui.ContestActivity
import com.jalvinor.ui.ui.MyCardActivity
import com.jalvinor.ui.ui.ProgressActiveActivity
import com.jalvinor.ui.ui.RiceTreeActivity
import com.jalvinor.ui.web.WebActivity
import com.jalvinor.utils.browser.BrowserUtils

class IndexUrlAdapter : BaseQuickAdapter<AdConfigModle.ListBean, BaseViewHolder>(R.layout.item_indexurl_layout, null) {
    override fun convert(helper: BaseViewHolder, item: AdConfigModle.ListBean) {
        val webView = helper.getView<WebView>(R.id.dialogWebView)
        webView.setBackgroundColor(Color.TRANSPARENT)
        // Clearing the background drawable's alpha as well as setting a transparent colour lets
        // the row behind show through the rendered HTML.
        webView.background.alpha = 0
        webView.loadDataWithBaseURL(null, item.title.toString(), "text/html", "utf-8", null)
        helper.getView<View>(R.id.lineView).visibility = if (helper.adapterPosition % 2 == 0) View.VISIBLE else View.GONE
        // setOnClickListener replaces the previous listener on each bind, so a recycled view
        // always acts on the item bound to it last.
        helper.getView<View>(R.id.cliclView).setOnClickListener {
            Log.e("活动L::", item.type.toString())
            when (item.type) {
                2 -> {
                }
                3 ->//浏览器
                    BrowserUtils.openBrowser(mContext, item.url)
                99 -> MyCardActivity.newInstance(mContext)
                100 -> ContestActivity.newInstance(mContext)
                101 -> ProgressActiveActivity.newInstance(mContext)
                102 -> TransmitActivity.newInstance(mContext)
                103 -> RiceTreeActivity.newInstance(mContext)
                else ->
                    //web
                    WebActivity.newInstance(mContext, item.url)
            }
        }
    }
}
