// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which is not rebuilt: events are not sent anywhere.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    fun onEvent(context: Context?, eventId: String?) {
    }
}
