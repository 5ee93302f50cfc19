/*
 * Opens an address with whatever app handles a view intent, and does nothing when the address is
 * null or empty.
 */
package com.jalvinor.utils.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

object BrowserUtils {

    fun openBrowser(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val uri = Uri.parse(url)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
