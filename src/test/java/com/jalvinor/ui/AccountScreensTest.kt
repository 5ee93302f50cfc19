package com.jalvinor.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.jalvinor.server.int
import com.jalvinor.server.users
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Helpers of the wallet, withdraw, voucher, activity, help, customer, teacher and setting tests. */
abstract class AccountScreensTest : AppTest() {

    /**
     * Depth first: the view itself, then each child's subtree in order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown list item under [root] whose texts include [text]. */
    fun row(root: View, text: String): View = views(root).filterIsInstance<RecyclerView>()
            .flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.first { text in texts(it) }

    /**
     * Empty when no dialog has been shown.
     */
    fun dialogTexts() = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

    /**
     * Throws if the latest dialog is not an AlertDialog.
     */
    fun positive() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Throws NoSuchElementException when no seeded user has that id.
     */
    fun user(id: Int) = users.first { it.int("user_id") == id }

    /** The intent [open] starts from a plain screen, the way the app's callers start the screen. */
    fun launched(open: (Activity) -> Unit): Intent = start(AppCompatActivity::class.java).let { open(it); opened(it)!! }

    /**
     * False when the WebView never loaded any data.
     */
    fun explains(web: WebView, text: String) = shadowOf(web).lastLoadDataWithBaseURL?.data?.contains(text) == true
}
