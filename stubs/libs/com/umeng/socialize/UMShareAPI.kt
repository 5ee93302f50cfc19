// Stand-in for the Umeng share SDK (com.umeng.socialize), which is not rebuilt: the settings the app makes are kept and not used.
package com.umeng.socialize

import android.content.Context

object PlatformConfig {
    fun setWeixin(appId: String, appSecret: String) {
    }
}

class UMShareAPI private constructor() {
    companion object {
        fun get(context: Context?) = UMShareAPI()
    }
}

object Config {
    var DEBUG = false
}
