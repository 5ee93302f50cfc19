/*
 * Holds share-plugin data for the whole process: one bean, name and download URL for
 * "wechat_friend" in the _qun fields, and another set for every other platform. getWcShareData
 * picks between the two sets, and isPageAvilible checks the installed packages.
 */
package com.jalvinor.share.constants

import android.content.Context
import com.jalvinor.share.modle.WCShareBean

object SharePluginConfig {
    var wcShareBean: WCShareBean? = null
    var wcShareBean_qun: WCShareBean? = null
    var shareName: String? = ""
    var downloadUrl: String? = ""
    var shareName_qun: String? = ""
    var downloadUrl_qun: String? = ""

    var appClassName: String? = ""
    var appPackageName: String? = ""

    /**
     * A null platform is not equal to "wechat_friend", so it gets wcShareBean.
     */
    fun getWcShareData(platform: String?): WCShareBean? {
        return if(platform.equals("wechat_friend")){
            wcShareBean_qun
        }else{
            wcShareBean
        }
    }

    /* 是否安装了指定包名的应用 */
    fun isPageAvilible(context: Context, packagename: String): Boolean {
        try {
            val packageManager = context.packageManager
            // Scans the installed package list; any exception thrown while reading it gives false.
            val pinfo = packageManager.getInstalledPackages(0)
            if (pinfo != null) {
                for (i in pinfo.indices) {
                    if (pinfo[i].packageName == packagename)
                        return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 为 2 时直接打开分享页，不检查分享插件
     */
    var shareType: Int = 1
}
