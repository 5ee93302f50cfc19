/*
 * Configures WebViews and prepares HTML for them. initWebView turns on JavaScript, DOM storage and
 * wide-viewport fitting; initImageClick sends image taps to the browser through a JavaScript
 * bridge; and the string helpers wrap HTML so images fit the screen. initImageClick replaces the
 * WebViewClient that initWebView sets, so call it after initWebView.
 */
package com.jalvinor.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalvinor.utils.browser.BrowserUtils

object WebViewUtils {

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        webView.webViewClient = WebViewClient()
    }

    /**
     * 点击网页中的图片时用浏览器打开
     */
    @SuppressLint("AddJavascriptInterface")
    fun initImageClick(webView: WebView) {
        webView.addJavascriptInterface(ImageListener(webView.context), "imagelistener")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // Runs after every page load and gives each img an onclick that passes the image's
                // src to the bridge registered above as imagelistener.
                view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');" +
                        "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistener.openImage(this.src);}}})()")
            }
        }
    }

    class ImageListener(private val context: Context) {
        @JavascriptInterface
        fun openImage(url: String) = BrowserUtils.openBrowser(context, url)
    }

    /**
     * 图片宽度适应屏幕
     */
    fun getNewContent2(html: String): String = html.replace("<img", "<img style=\"max-width:100%;height:auto\"")

    /**
     * 完整的 html 页面 (适应屏幕宽度)
     */
    fun getNewContentSetting(html: String?): String =
            "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">" +
                    "<style>body{word-wrap:break-word}</style></head><body>${getNewContent2(html ?: "")}</body></html>"
}
