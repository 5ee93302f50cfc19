/*
 * shareToFriend opens an article detail and taps the friend option in the share dialog; the
 * server's answer is then checked for two users. User 1001 is asked to bind first, and 1001's
 * shares array then holds two entries. User 1002 is asked to install a helper package. Once that
 * package is installed, the share opens ShareActivity, which shows a toast, sets the share app id
 * and finishes.
 */
package com.jalvinor.ui

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import com.jalvinor.server.arr
import com.jalvinor.server.int
import com.jalvinor.server.users
import com.jalvinor.share.ui.ShareActivity
import com.jalvinor.ui.ui.ArticleDetailActivity
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ShareTest : AppTest() {

    /**
     * Only a latest dialog that is still showing counts, so a dismissed one is never searched.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Opens the article, taps 分享 and then 微信好友 in the share dialog. */
    private fun shareToFriend(id: Int): ArticleDetailActivity {
        // The detail screen receives the article id and a MONEY text as extras.
        val detail = start(ArticleDetailActivity::class.java, Intent().putExtra("ID", id).putExtra("MONEY", "0.2"))
        waitFor("the article") { detail.titleView.text.isNotEmpty() }
        detail.shareView.performClick()
        waitFor("the share dialog") { shownDialog()?.findViewById<View>(R.id.wcLayout) != null }
        assertTrue(texts(shownDialog()!!.window!!.decorView).containsAll(listOf("微信好友", "朋友圈", "复制链接")))
        shownDialog()!!.findViewById<View>(R.id.wcLayout).performClick()
        return detail
    }

    private fun dialogSays(text: String) = waitFor("a dialog saying $text") { shownDialog()?.let { texts(it.window!!.decorView) }?.contains(text) == true }

    @Test
    fun anUnboundUserIsAskedToBindWechat() {
        signIn()
        shareToFriend(1)
        dialogSays("分享文章赚钱之前，请您先绑定微信")
        assertEquals(2, users.first { it.int("user_id") == 1001 }.arr("shares").size())
    }

    @Test
    fun aBoundUserSharesThroughThePluginOnceItIsInstalled() {
        signIn("13800000002", "654321")
        shareToFriend(3)
        dialogSays("需要安装群分享助手才可以正常分享文章，是否下载安装？")
        assertTrue(users.first { it.int("user_id") == 1002 }.arr("shares").any { it.asInt == 3 })
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.jalvinor.qunhelper" })
        val detail = shareToFriend(3)
        var intent: Intent? = null
        waitFor("the share screen") { intent = opened(detail); intent?.component?.className == ShareActivity::class.java.name }
        // The share screen is built from the captured intent. The toast, the app id and the finish
        // are checked right after setup without a wait.
        val share = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        assertEquals("未安装微信或微信无法分享", toast())
        assertEquals("wx0000000000000002", com.jalvinor.share.Config.shareAppId)
        assertTrue(share.isFinishing)
    }
}
