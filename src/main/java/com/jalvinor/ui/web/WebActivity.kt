/*
 * Shows a web page in a WebView and turns links carrying certain markers into native screens. The
 * address comes from the "URl" extra and falls back to a fixed default when that is absent. For
 * each followed link, shouldOverrideUrlLoading checks the BrowserHelper markers in a fixed order.
 * The first match opens an app activity or the external browser, and a link with no match loads in
 * the same WebView. The page title feeds the header, and onDestroy blanks, detaches and destroys
 * the WebView.
 */
package com.jalvinor.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.support.annotation.RequiresApi
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.BrowserHelper
import com.jalvinor.ui.ui.ApprenticeListActivity
import com.jalvinor.ui.ui.CustomerActivity
import com.jalvinor.ui.ui.InviteActivity
import com.jalvinor.ui.ui.WalletActivity
import com.jalvinor.ui.ui.WithDrawActivity
import com.jalvinor.ui.ui.WithDrawBillActivity
import com.jalvinor.utils.browser.BrowserUtils
import com.jalvinor.utils.log.LogUtlis

import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity<Void>() {
    override fun initContentView(): Int {
        return R.layout.activity_web
    }

    // Default address, used only when the intent carries no "URl" string.
    private var mUrl = "http://landing.example/cck/poe/slep/ht/2261346/1546940069.html"

    override fun initPresenter(): Void? {
        return null
    }

    override fun initViews() {
        initToorBar(toolbar)
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // The Elvis operator keeps the default when the extra is missing. This includes the case
        // where newInstance was given a null url.
        mUrl = intent.getStringExtra("URl") ?: mUrl
        val webSetting = webView.settings
        val ua = webSetting.userAgentString
        // Logs the WebView's user agent string for debugging.
        LogUtlis.d("手机的UA -> $ua")
        webSetting.javaScriptEnabled = true
        // DOM storage lets page scripts use localStorage and sessionStorage.
        webSetting.domStorageEnabled = true
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.supportZoom()
        webSetting.builtInZoomControls = true
        webSetting.displayZoomControls = false
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.allowFileAccess = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.loadsImagesAutomatically = true
        webSetting.defaultTextEncodingName = "utf-8"

        webView.webViewClient = object : WebViewClient() {
            @RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()
                // The when takes the first branch whose marker the URL contains, so order decides
                // ties. For example, a URL containing both the goWithDrawBill and goWithDraw
                // markers opens WithDrawBillActivity.
                when {
                    url.contains(BrowserHelper.goInviteActivity) -> InviteActivity.newInstance(this@WebActivity)//邀请码
                    // Hands the whole URL, marker included, to the external browser instead of
                    // loading it here.
                    url.contains(BrowserHelper.goBrowser) -> BrowserUtils.openBrowser(this@WebActivity, url)
                    url.contains(BrowserHelper.goWithDrawBill) -> WithDrawBillActivity.newInstance(this@WebActivity)//提现记录
                    url.contains(BrowserHelper.goWithDraw) -> WithDrawActivity.newInstance(this@WebActivity)//提现
                    url.contains(BrowserHelper.goApprenticeList) -> ApprenticeListActivity.newInstance(this@WebActivity)//徒弟列表
                    url.contains(BrowserHelper.goWalletDetail) -> WalletActivity.newInstance(this@WebActivity)//明细
                    url.contains(BrowserHelper.goCustomer) -> CustomerActivity.newInstance(this@WebActivity)//客服
                    else -> {
                        // Only links without a marker navigate this WebView. Marker links leave
                        // the current page as it is.
                        if (view != null) {
                            view.loadUrl(url)
                        }
                    }
                }
                // This returns true on every branch, so WebView never handles a link itself.
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error cancels the load instead of proceeding.
                handler?.cancel()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                LogUtlis.d("title ->$title")
                // Each title the page reports replaces the toolbar title text.
                titleView.text = title
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                LogUtlis.d("newProgress -> $newProgress")
                super.onProgressChanged(view, newProgress)
            }
        }
        // The first load skips shouldOverrideUrlLoading, so markers in the starting address itself
        // are not routed.
        webView.loadUrl(mUrl)
    }

    override fun initData() {

    }

    private fun destroyWebView() {
        if (webView != null) {
            // Loads a blank page and drops history before detaching and destroying the WebView. A
            // WebView must be out of the view tree before destroy is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            (webView.parent as ViewGroup).removeView(webView)
            webView.destroy()
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy while the WebView's parent still exists.
        destroyWebView()
        super.onDestroy()

    }

    companion object {
        fun newInstance(context: Context, url: String?) {
            val intent = Intent(context, WebActivity::class.java)
            // Writes under "URl", the exact key initWebView reads; a null url leads to the default
            // address.
            intent.putExtra("URl", url)
            context.startActivity(intent)
        }
    }
}
