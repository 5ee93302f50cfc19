/*
 * Exercises two account screens. The customer-service screen must list three contact values. The
 * feedback form must refuse blank input at once, then send real text for the signed-in user and
 * clear its field.
 */
package com.jalvinor.ui

import com.jalvinor.server.StandInServer
import com.jalvinor.server.objs
import com.jalvinor.server.str
import com.jalvinor.ui.ui.CustomerActivity
import com.jalvinor.ui.ui.FeedBackActivity
import kotlinx.android.synthetic.main.activity_feed_back.*
import org.junit.Assert.assertEquals
import org.junit.Test

class CustomerTest : AccountScreensTest() {

    @Test
    fun customerServiceShowsTheContacts() {
        val service = start(CustomerActivity::class.java)
        waitFor("the contacts") { texts(service.window.decorView).containsAll(listOf("(jalvinor_kf)", "(10001000)", "(1)")) }
    }

    @Test
    fun feedbackIsSentAndAnEmptyOneRefused() {
        signIn()
        val feedback = start(FeedBackActivity::class.java)
        feedback.inputTextView.setText("  ")
        feedback.submitButton.performClick()
        // Two spaces count as empty. The toast is read right after the click with no wait, so the
        // refusal must be shown synchronously by the click itself.
        assertEquals("意见内容不能为空,请先填写反馈内容!", toast())
        feedback.inputTextView.setText("提现到账能再快一点吗")
        feedback.submitButton.performClick()
        waitFor("the thanks") { toast() == "提交成功，感谢您的反馈" }
        assertEquals("", feedback.inputTextView.text.toString())
        // single() also proves that the blank attempt stored nothing in the server's feedback
        // data.
        val sent = StandInServer.db.objs("feedback").single()
        assertEquals(listOf("1001", "提现到账能再快一点吗", "13800000001"), listOf(sent.str("user_id"), sent.str("content"), sent.str("mobile")))
    }
}
