/*
 * Checks both web screens. WebActivity turns a link's opentype query into an app screen or a
 * browser intent, and loads any other link itself. LocalWebActivity loads a bundled page whose
 * button runs JavaScript that calls back into the app through a bridge object. request builds a
 * minimal WebResourceRequest, so the WebView client's shouldOverrideUrlLoading can be called
 * directly.
 */
package com.jalvinor.ui

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.jalvinor.ui.ui.ApprenticeListActivity
import com.jalvinor.ui.ui.WithDrawActivity
import com.jalvinor.ui.ui.WithDrawBillActivity
import com.jalvinor.ui.web.LocalWebActivity
import com.jalvinor.ui.web.WebActivity
import kotlinx.android.synthetic.main.activity_local_web.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebPagesTest : AppTest() {

    /**
     * Only getUrl affects the outcome; the other members describe a plain main-frame GET with a
     * gesture.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun webPageOpensTheAppScreensItsLinksName() {
        val page = "http://127.0.0.1:18080/files/guide.html"
        val web = start(WebActivity::class.java, Intent().putExtra("URl", page))
        val view = web.findViewById<WebView>(R.id.webView)
        assertEquals(page, shadowOf(view).lastLoadedUrl)
        fun click(url: String) = view.webViewClient.shouldOverrideUrlLoading(view, request(url))
        click("$page?opentype=app_jlw_apprentice_list")
        assertEquals(ApprenticeListActivity::class.java.name, opened(web)!!.component!!.className)
        click("$page?opentype=app_jlw_withdraw_bill")
        assertEquals(WithDrawBillActivity::class.java.name, opened(web)!!.component!!.className)
        click("$page?opentype=app_jlw_withdraw")
        assertEquals(WithDrawActivity::class.java.name, opened(web)!!.component!!.className)
        click("$page?opentype=app_jlw_browser")
        // app_jlw_browser sends the link out as an ACTION_VIEW intent rather than to a screen of
        // the app.
        assertEquals(Intent.ACTION_VIEW, opened(web)!!.action)
        click("$page?p=2")
        // A link without an opentype is loaded in the same WebView.
        assertEquals("$page?p=2", shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun localPageCallsTheAppThroughItsBridge() {
        val local = start(LocalWebActivity::class.java)
        val view = shadowOf(local.webView)
        assertEquals("file:///android_asset/text.html", view.lastLoadedUrl)
        local.jsButton.performClick()
        // Robolectric does not run JavaScript, so the test calls the bridge itself below.
        assertEquals("javaScript:sayHello()", view.lastLoadedUrl)
        val html = local.assets.open("text.html").reader().readText()
        // Pulls the object name, method and string argument out of sayHello in the bundled page. A
        // body of x.y("z") gives name x, method y and text z, so the test follows whatever
        // text.html calls. find!! fails if the function takes another shape.
        val (name, method, text) = Regex("function sayHello\\(\\) \\{\\s*(\\w+)\\.(\\w+)\\(\"([^\"]*)\"\\)").find(html)!!.destructured
        val bridge = view.getJavascriptInterface(name)
        // The method must carry @JavascriptInterface, because WebView exposes only annotated
        // methods to pages. The toast must then show the argument.
        bridge.javaClass.getMethod(method, String::class.java).also { assertNotNull(it.getAnnotation(JavascriptInterface::class.java)) }.invoke(bridge, text)
        assertEquals(text, toast())
    }
}
