/*
 * Sends a share request to ShareActivity when the matching share plugin data is present, or else
 * offers a dialog that opens the plugin's download page in a browser. openShare reads
 * SharePluginConfig: the platform "wechat_friend" relies on the _qun fields and every other
 * platform on the plain ones. The two install dialogs mirror each other over those field sets. The
 * single instance is reached through the lazy companion property.
 */
package com.jalvinor.share

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.jalvinor.base.BaseApplication
import com.jalvinor.base.dialog.DialogCallBack
import com.jalvinor.base.dialog.DialogHelper
import com.jalvinor.share.constants.SharePluginConfig
import com.jalvinor.share.modle.ShareBean
import com.jalvinor.share.ui.ShareActivity
import com.jalvinor.utils.browser.BrowserUtils

class ShareHelper private constructor(){

    var shareBean: ShareBean? = null
    var shareMoney: String? = "0.0"

    @SuppressLint("CheckResult")
    fun initShareConfig(context: Context){
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        UMShareAPI.get(context)
        com.umeng.socialize.Config.DEBUG = false
    }

    fun openShare(context: Context , shareBean: ShareBean){
        // shareType 2 opens the share screen even when no plugin bean is set.
        if(SharePluginConfig.shareType == 2){
            ShareActivity.newInstance(context, shareBean)
            return
        }

        if(shareBean.platform != "wechat_friend"){
            // Without a plugin bean the share screen is not opened, and the install dialog is
            // shown instead.
            if(SharePluginConfig.wcShareBean == null){
                showInstallDialog(context)
            }else{
                ShareActivity.newInstance(context, shareBean)
            }
        }else{
            if(SharePluginConfig.wcShareBean_qun == null){
                showInstallDialog_qun(context)
            }else{
                ShareActivity.newInstance(context, shareBean)
            }
        }
    }

    fun showInstallDialog(context: Context){
        // With no download URL there is nothing to open, so a toast asks the user to fetch the
        // plugin info again.
        if(TextUtils.isEmpty(SharePluginConfig.downloadUrl)){
            Toast.makeText(BaseApplication.context, "请重新获取分享插件信息", Toast.LENGTH_LONG).show()
            return
        }
        // TextUtils.isEmpty treats null and "" alike, so either one gives the generic prompt.
        val content = if (TextUtils.isEmpty(SharePluginConfig.shareName))
            "没有安装相关的分享插件，是否下载安装" else "需要安装${SharePluginConfig.shareName}才可以正常分享文章，是否下载安装？"

        // Any exception from showing the dialog is swallowed, so the caller never sees a failure.
        try {
            DialogHelper.showDialog(context, "提示", content, "是", "否", true, object : DialogCallBack{
                override fun onNext() {
                    BrowserUtils.openBrowser(context , SharePluginConfig.downloadUrl)
                }

                override fun cancle() {

                }
            })
        }catch (e : java.lang.Exception){

        }
    }

    /**
     * Same flow as showInstallDialog, but over downloadUrl_qun and shareName_qun.
     */
    fun showInstallDialog_qun(context: Context){
        if(TextUtils.isEmpty(SharePluginConfig.downloadUrl_qun)){
            Toast.makeText(BaseApplication.context, "请重新获取分享插件信息", Toast.LENGTH_LONG).show()
            return
        }
        val content = if (TextUtils.isEmpty(SharePluginConfig.shareName_qun))
            "没有安装相关的分享插件，是否下载安装" else "需要安装${SharePluginConfig.shareName_qun}才可以正常分享文章，是否下载安装？"

        try {
            DialogHelper.showDialog(context, "提示", content, "是", "否", true, object : DialogCallBack{
                override fun onNext() {
                    BrowserUtils.openBrowser(context , SharePluginConfig.downloadUrl_qun)
                }

                override fun cancle() {

                }
            })
        }catch (e : java.lang.Exception){

        }
    }

    /**
     * Sends the text as an ACTION_SEND intent to a fixed component in com.tencent.mm; NEW_TASK
     * lets a non-Activity context start it.
     */
    private fun showLocationShare(context: Context,content: String?) {
        val intent = Intent()
        val cmp = ComponentName("com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI")
        intent.component = cmp
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    companion object{
        /**
         * SYNCHRONIZED lazy builds the instance on first access, so concurrent first callers get
         * the same object.
         */
        val instance: ShareHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            ShareHelper()
        }
    }
}
