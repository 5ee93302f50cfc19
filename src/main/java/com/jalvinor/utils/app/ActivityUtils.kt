/*
 * Keeps open activities in a shared list. exit finishes each one and then empties the list.
 */
package com.jalvinor.utils.app

import android.app.Activity

object ActivityUtils {
    /**
     * 打开着的 Activity (BaseActivity 登记)
     */
    val activitys = ArrayList<Activity>()

    fun exit() {
        activitys.forEach { it.finish() }
        activitys.clear()
    }
}
