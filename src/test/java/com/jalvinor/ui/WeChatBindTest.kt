/*
 * Tests WeChat binding from both ends. A WeChat auth reply is built with the SDK's own classes and
 * delivered to WXEntryActivity, and the bind prompt on MainActivity's personal page leads to
 * BindWcActivity. The assertions read user 1001 from the server-side users list, so they check
 * stored state, not screens.
 */
package com.jalvinor.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalvinor.server.int
import com.jalvinor.server.str
import com.jalvinor.server.users
import com.jalvinor.ui.ui.BindWcActivity
import com.jalvinor.ui.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.android.synthetic.main.activity_bind_wc.*
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WeChatBindTest : AppTest() {

    /**
     * first throws if the list has no user 1001.
     */
    private fun me() = users.first { it.int("user_id") == 1001 }

    /** WeChat's answer with [code], sent the way the SDK sends it to the app's WXEntryActivity. */
    private fun weChatAnswers(code: String) {
        val app = RuntimeEnvironment.getApplication()
        val answer = Bundle().apply {
            // The SDK's own toBundle writes code and state, so WXEntryActivity reads a genuine
            // SendAuth response.
            SendAuth.Resp().apply { this.code = code; state = "wx_login" }.toBundle(this)
            // The SDK's intent handling ignores intents that lack this token value.
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            bundle = answer
            // The app id is taken from resources, so the reply names the same app the app itself
            // registers with.
            content = "weixin://sendresp?appid=" + app.getString(R.string.wc_appid)
        })
        // Robolectric only records the intent MMessageActV2.send starts. nextStartedActivity takes
        // it, and start builds WXEntryActivity from it.
        start(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun weChatSignInAnswerBindsTheAccount() {
        signIn()
        weChatAnswers("c7")
        waitFor("the binding") { toast() == "绑定成功" }
        // The code "c7" is stored as openid "wx_c7" with the nickname "微信用户c7".
        assertEquals("wx_c7", me().str("openid"))
        assertEquals("微信用户c7", me().str("wechat_nick_name"))
        // a code WeChat has already taken is refused: the user is told and the binding stays
        weChatAnswers("c7")
        waitFor("the refusal") { toast() == "绑定错误" }
        assertEquals("wx_c7", me().str("openid"))
    }

    @Test
    fun unboundUserIsShownHowToBind() {
        signIn()
        val main = start(MainActivity::class.java)
        // The pages must be set up before the personal tab is clicked.
        waitFor("the pages") { main.mViewPager.adapter != null }
        main.persionView.performClick()
        val bind = main.findViewById<View>(R.id.bindWcView)
        waitFor("the bind button") { bind.isShown }
        bind.performClick()
        var next: Intent? = null
        // next is assigned inside the condition so that the matching intent is kept for starting
        // BindWcActivity.
        waitFor("the binding screen") { next = opened(main); next?.component?.className == BindWcActivity::class.java.name }
        val screen = start(BindWcActivity::class.java, next)
        assertEquals("1. 长按保存二维码\n2. 用微信扫码关注公众号\n3. 输入平台账号和密码完成绑定", screen.bindWcMsgView.text.toString())
        screen.hintMsgView.performClick()
        // primaryClip!! fails if tapping the hint copied nothing; "123456" is the text expected on
        // the clipboard.
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("123456", clip.getItemAt(0).text.toString())
    }
}
