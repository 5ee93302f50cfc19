/*
 * Shares a web page to WeChat and closes at once, with no UI of its own. newInstance stores the
 * ShareBean in the ShareHelper singleton before starting the activity, and onCreate reads it back,
 * so the bean must be set first or the !! throws. The app id comes from Config.shareAppId when it
 * is non-empty, otherwise from GlobalConfig.WC_APPID.
 */
package com.jalvinor.share.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.share.Config
import com.jalvinor.share.ShareHelper
import com.jalvinor.share.modle.ShareBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 把网页分享到微信好友 / 朋友圈
 */
class ShareActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean = ShareHelper.instance.shareBean!!
        Config.checkIfNoneShowIntall(bean.platform ?: "")
        val appId = if (TextUtils.isEmpty(Config.shareAppId)) GlobalConfig.WC_APPID else Config.shareAppId
        val api = WXAPIFactory.createWXAPI(this, appId)
        api.registerApp(appId)

        val message = WXMediaMessage(WXWebpageObject(bean.shareLink))
        message.title = bean.shareTitle
        message.description = bean.shareDescribe
        val req = SendMessageToWX.Req()
        // Builds a distinct transaction tag for each request from the current time in
        // milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        // Any platform other than wechat_moments, including null, goes to a chat session.
        req.scene = if (bean.platform == "wechat_moments") SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        // The send is only attempted when WeChat is installed. Both failure cases show the same
        // toast.
        if (!api.isWXAppInstalled || !api.sendReq(req)) {
            Toast.makeText(this, "未安装微信或微信无法分享", Toast.LENGTH_SHORT).show()
        }
        // Finishes whether or not the send succeeded.
        finish()
    }

    companion object {
        fun newInstance(context: Context, shareBean: ShareBean) {
            ShareHelper.instance.shareBean = shareBean
            context.startActivity(Intent(context, ShareActivity::class.java))
        }
    }
}
