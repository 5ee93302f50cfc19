/*
 * Receives WeChat callbacks. onCreate hands the intent to the shared API, which calls onReq or
 * onResp. A successful auth response passes its code to LoginHelper.getOpenID, and each callback
 * ends in finish.
 */
package com.jalvinor.ui.wxapi

import android.app.Activity
import android.os.Bundle
import com.jalvinor.base.BaseApplication
import com.jalvinor.login.ui.LoginHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信回调：授权登录拿到 code 后获取 openid 并绑定微信
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent is not handled, the activity finishes at once instead of waiting for a
        // callback.
        if (!BaseApplication.mWxApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginHelper.instances.getOpenID(resp.code)
        }
        finish()
    }
}
