/*
 * Opens the URL passed in the "URl" extra in a WebView and lets the user submit a followed link
 * through ApiManager.contribute_add. When the user follows a link, shouldOverrideUrlLoading
 * records it in mCurrentUrl if it starts with one fixed https prefix, and shows publishButton. Any
 * other link hides the button. Stepping back through page history also hides it. Publishing runs
 * the request on the io scheduler and handles the result on the main thread, with a loading
 * indicator shown for the whole call. onDestroy tears down the WebView before the base class runs.
 */
package com.jalvinor.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.support.annotation.RequiresApi
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.jalvinor.base.BaseActivity
import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.ui.R
import com.jalvinor.utils.log.LogUtlis

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_upload_web.*

class UploadWebActivity : BaseActivity<Void>() {

    // This is filled from the intent in initWebView and loaded once there.
    private var mUrl = ""

    // Stays empty until a prefixed link is followed. It is never cleared afterwards, so it still
    // holds the last prefixed link even after the button is hidden.
    var mCurrentUrl = ""
    override fun initContentView(): Int {
        return R.layout.activity_upload_web
    }

    override fun initPresenter(): Void? {
        return null
    }

    override fun initViews() {
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This goes through the overridden onBackPressed, so the back view first steps
                // back through page history.
                onBackPressed()
            }
        })

        initWebView()

        publishButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Every showLoading here is matched by a hideLoading in both onSuccess and
                // onError.
                showLoading()
                // Sends the last prefixed link that was followed, not whatever page is on screen.
                // The button is only visible while that link was the last one clicked.
                ApiManager.contribute_add(mCurrentUrl, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<BaseModle>() {
                        override fun onSuccess(bean: BaseModle) {
                            hideLoading()
                            showMsg(bean.msg)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            hideLoading()
                            showMsg(msg)
                        }
                    })
            }

        })

        cView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Unlike backView, this closes the screen at once without stepping through page
                // history.
                finish()
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Reads the extra under the exact key "URl", the same key newInstance writes.
        mUrl = intent.getStringExtra("URl").toString()
        val webSetting = webView.settings
        webSetting.javaScriptEnabled = true
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.supportZoom()
        webSetting.builtInZoomControls = true
        webSetting.displayZoomControls = false
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.allowFileAccess = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.loadsImagesAutomatically = true
        webSetting.defaultTextEncodingName = "utf-8"

        webView.webViewClient = object : WebViewClient() {

            // This WebResourceRequest overload only exists from Lollipop on. On older devices the
            // String overload is called instead, and it is not overridden here.
            @RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()

                // Only article pages may be published
                if (url.startsWith("https://mp.weixin.qq.com/")) {
                    mCurrentUrl = url
                    // Visibility follows the last clicked link. For example, following a prefixed
                    // link shows the button, and following an ordinary link next hides it again.
                    publishButton.visibility = View.VISIBLE
                    LogUtlis.d("mCurrentUrl: $mCurrentUrl")
                } else {
                    publishButton.visibility = View.GONE
                }
                // Returning true stops WebView from handling the link itself. This explicit
                // loadUrl keeps every link opening inside this same WebView.
                if (view != null) {
                    view.loadUrl(url)
                }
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
                // Cancelling stops loading any page whose certificate check fails.
                handler?.cancel()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                LogUtlis.d("title ->$title")
                // Every title the page reports replaces the header text.
                titleView.text = title
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                LogUtlis.d("newProgress -> $newProgress")
                super.onProgressChanged(view, newProgress)
            }
        }
        // This first load does not pass through shouldOverrideUrlLoading. The prefix check only
        // applies to links followed afterwards.
        webView.loadUrl(mUrl)
    }

    override fun initData() {

    }

    // Blanks the page and clears its history first. It then detaches the WebView from its parent
    // before destroy, because a WebView must be removed from the view tree before it is destroyed.
    private fun destroyWebView() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            (webView.parent as ViewGroup).removeView(webView)
            webView.destroy()
        }
    }

    override fun onBackPressed() {

        // Page history is consumed before the activity closes. The button is hidden because the
        // page returned to has not been checked against the prefix.
        if (webView.canGoBack()) {
            webView.goBack()
            publishButton.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the WebView and its parent are still reachable.
        destroyWebView()
        super.onDestroy()

    }

    companion object {
        /**
         * Puts the URL, which may be null, under the "URl" key that initWebView reads.
         */
        fun newInstance(context: Context, url: String?) {
            val intent = Intent(context, UploadWebActivity::class.java)
            intent.putExtra("URl", url)
            context.startActivity(intent)
        }
    }


}
