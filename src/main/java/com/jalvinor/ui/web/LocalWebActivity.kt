/*
 * Shows a bundled HTML asset in a WebView with JavaScript turned on, and links the page and native
 * code in both directions. The page calls into the app through a JsInteraction object registered
 * under the name "control". The button calls back into the page by loading a javascript: URL that
 * runs sayHello(). The interface is registered before the page loads.
 */
package com.jalvinor.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R

import kotlinx.android.synthetic.main.activity_local_web.*

class LocalWebActivity : BaseActivity<Void>() {


    override fun initContentView(): Int {
        return R.layout.activity_local_web
    }

    override fun initPresenter(): Void? = null

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun initViews() {
        webView.webChromeClient = object : WebChromeClient() {
        }
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // This is registered before the loadUrl call below, so the page's scripts can find
        // "control" from their first run. Page script calls it as control.toastMessage(text).
        webView.addJavascriptInterface(JsInteraction(), "control")
        webView.loadUrl("file:///android_asset/text.html")
        jsButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A javascript: URL runs the script in the current page instead of navigating. It
                // only works once text.html has loaded and defined sayHello.
                webView.loadUrl("javaScript:sayHello()")
            }
        })
    }

    override fun initData() {

    }

    inner class JsInteraction {
        /**
         * Only methods with this annotation can be reached from page script. WebView calls them on
         * its own background thread, not on the main thread.
         */
        @JavascriptInterface
        fun toastMessage(message: String) {
            showMsg(message)
        }
    }

    companion object {
        /**
         * Starts the activity with no extras, since the asset path is fixed.
         */
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, LocalWebActivity::class.java))
        }
    }
}
