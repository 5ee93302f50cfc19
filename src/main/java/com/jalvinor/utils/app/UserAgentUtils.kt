/*
 * Returns the system user agent with every character outside printable ASCII, space through tilde,
 * removed.
 */
package com.jalvinor.utils.app

import android.content.Context
import android.webkit.WebSettings

object UserAgentUtils {

    /**
     * 系统 UA, 去掉请求头不允许的字符
     */
    fun getUserAgent(context: Context): String {
        val ua = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            // Falls back to the http.agent property when the WebView call throws, and to an empty
            // string if that is null too.
            System.getProperty("http.agent")
        } ?: ""
        return ua.filter { it in ' '..'~' }
    }
}
