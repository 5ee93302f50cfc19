/*
 * Picks the share package name and AppId for a platform from the plugin data in SharePluginConfig;
 * reading either lateinit field before checkIfNoneShowIntall runs throws.
 */
package com.jalvinor.share

import com.jalvinor.share.constants.SharePluginConfig

object Config {

    /**
     * 返回当前的分享微信信息
     */
    lateinit var sharePkg: String


    /**
     * 返回当前分享微信  对应的 AppId
     */
    lateinit var shareAppId: String


    /**
     * 按平台取出对应的分享包名与 AppId，无数据时置为空
     */
    fun checkIfNoneShowIntall(platform: String) {
        val wcShareData = SharePluginConfig.getWcShareData(platform)
        if (wcShareData == null) {
            sharePkg = ""
            shareAppId = ""
        } else {
            sharePkg = wcShareData.wc_key ?: ""
            shareAppId = wcShareData.wc_value ?: ""
        }
    }
}
