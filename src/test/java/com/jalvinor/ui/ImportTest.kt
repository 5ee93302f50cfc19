/*
 * Signs in and submits an empty link, then a real one, on the publish screen. It accepts the
 * success dialog, follows it to the user's imports list, and deletes the import there through the
 * shared deleteFirstRow helper. The final check reads user 1001's contributes array, so the
 * deletion must have reached the server.
 */
package com.jalvinor.ui

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import com.jalvinor.server.arr
import com.jalvinor.server.int
import com.jalvinor.server.users
import com.jalvinor.ui.ui.ContributeActivity
import com.jalvinor.ui.ui.PublishActivity
import kotlinx.android.synthetic.main.activity_publish.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ImportTest : AppTest() {

    @Test
    fun anImportedLinkIsAmongMyImportsAndIsDeleted() {
        signIn()
        val publish = start(PublishActivity::class.java)
        publish.submitButton.performClick()
        assertEquals("链接不能为空,请先输入链接!", toast())
        val link = "https://mp.weixin.qq.com/s/share-earn"
        publish.inputTextView.setText(link)
        publish.submitButton.performClick()
        // The latest dialog may be of another kind or already dismissed, so the cast uses as? and
        // only a showing AlertDialog's texts are searched.
        waitFor("the import") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }?.contains("导入成功") == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var intent: Intent? = null
        // The started intent is kept from the poll that matched, and that same intent then
        // launches the imports screen.
        waitFor("my imports screen") { intent = opened(publish); intent?.component?.className == ContributeActivity::class.java.name }
        val mine = start(ContributeActivity::class.java, intent).listFragment()
        waitFor("my imports") { texts(mine.mRecyclerView).contains(link) }
        deleteFirstRow(mine)
        waitFor("the delete") { toast() == "删除成功" && texts(mine.mRecyclerView).contains("暂无数据") }
        assertEquals(0, users.first { it.int("user_id") == 1001 }.arr("contributes").size())
    }
}
