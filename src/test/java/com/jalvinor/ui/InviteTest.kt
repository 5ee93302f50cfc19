/*
 * Walks user 1001's invite screen: the reward counts, copying an invite text with the invite link
 * to the clipboard, and the poster screen with its share buttons. The copy dialog may show any of
 * the R.array.invite_copy texts, so the test accepts each of them. It then checks that the
 * clipboard holds that text, a semicolon and the link. The poster screen must receive the same
 * link as its URL extra. Sharing is first refused, then tried again with the package installed and
 * SDK_INT lowered to 27.
 */
package com.jalvinor.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.os.Build
import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.jalvinor.ui.ui.InviteActivity
import com.jalvinor.ui.ui.InviteFaceActivity
import kotlinx.android.synthetic.main.activity_invite.*
import kotlinx.android.synthetic.main.activity_invite_face.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

class InviteTest : AppTest() {

    @Test
    fun inviteShowsTheCountsCopiesTheInviteTextAndOpensThePosters() {
        signIn()
        val invite = start(InviteActivity::class.java)
        waitFor("the counts") { invite.invite_3_view.text.toString() == "1.5" }
        assertEquals(listOf("1", "1", "1.5", "0.0", "0.0", "暂无师傅,去绑定"), listOf(invite.invite_1_view, invite.invite_2_view,
                invite.invite_3_view, invite.invite_4_view, invite.invite_5_view, invite.first_user_view).map { it.text.toString() })
        val link = "http://127.0.0.1:18080/files/invite.html?u=1001"

        invite.copyView.performClick()
        // Each array entry names the app with a fixed text. The same replacement with app_name is
        // applied here, so the texts can be compared with what the dialog shows.
        val copies = invite.resources.getStringArray(R.array.invite_copy).map { it.replace("达中APP", invite.getString(R.string.app_name)) }
        val message = { d: AlertDialog -> d.findViewById<TextView>(android.R.id.message)?.text.toString() }
        // Searches all shown dialogs rather than only the latest one, and keeps the last one that
        // is still showing and has an invite text as its message.
        val copyDialog = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing && message(it) in copies } }
        waitFor("the copy dialog with one of the invite texts") { copyDialog() != null }
        val dialog = copyDialog()!!
        val text = message(dialog)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the copy") { toast() == "复制成功" }
        assertEquals("$text;$link", (invite.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text.toString())

        invite.posterView.performClick()
        val face = start(InviteFaceActivity::class.java, opened(invite).also { assertEquals(link, it!!.getStringExtra("URL")) })
        waitFor("the posters") { face.mainViewPager.adapter?.count == 16 && face.bitmap_16 != null }
        face.share1Button.performClick()
        assertEquals("请先安装微信", toast())
        shadowOf(face.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // MediaStore.insertImage (API 28+) can't decode under Robolectric: share as on the app's target SDK 27
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        try {
            // The button that reads 分享到朋友圈 is picked by its text, so the order of the two buttons
            // does not matter.
            listOf(face.share1Button, face.share2Button).first { it.text.toString() == "分享到朋友圈" }.performClick()
        } finally {
            // Restored in finally, so a failing click does not leave the lowered SDK_INT in place
            // for later tests.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", opened(face)!!.component!!.className)
    }
}
