/*
 * Runs WithDrawActivity twice. The first user has a 2.5 balance and no WeChat binding and is only
 * asked to bind. User 1002, with a 12.3 balance, withdraws 10 and finds the record in
 * WithDrawBillActivity.
 */
package com.jalvinor.ui

import com.jalvinor.ui.ui.WithDrawActivity
import com.jalvinor.ui.ui.WithDrawBillActivity
import kotlinx.android.synthetic.main.activity_with_draw.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WithDrawTest : AccountScreensTest() {

    @Test
    fun unboundUserIsAskedToBindWeChatAndCannotPickMoreThanTheBalance() {
        signIn()
        val w = start(WithDrawActivity::class.java, launched { WithDrawActivity.newInstance(it) })
        waitFor("the binding answer") { "提现前请先绑定微信" in dialogTexts() }
        assertEquals("2.5", w.balanceView.text.toString())
        // 5元 is more than the 2.5 balance, so the button reads "余额不足" and is disabled; 1元 fits and
        // enables it again.
        row(w.recyclerview, "5元").performClick()
        assertEquals("余额不足", w.submitButton.text.toString())
        assertFalse(w.submitButton.isEnabled)
        row(w.recyclerview, "1元").performClick()
        assertTrue(w.submitButton.isEnabled)
    }

    @Test
    fun boundUserWithdrawsAndSeesTheRecord() {
        signIn("13800000002", "654321")
        val w = start(WithDrawActivity::class.java, launched { WithDrawActivity.newInstance(it) })
        waitFor("the balance") { w.balanceView.text.toString() == "12.3" }
        row(w.recyclerview, "10元").performClick()
        assertEquals("10.0元", w.withdrawMoneyView.text.toString())
        w.submitButton.performClick()
        waitFor("the success") { "提现申请已提交，请等待审核" in dialogTexts() }
        // 12.3 − 10 = 2.3 remains in the stored balance; the 0.001 tolerance absorbs
        // floating-point error.
        assertEquals(2.3, user(1002).get("profit_balance").asDouble, 0.001)
        w.withdrawBillView.performClick()
        val bills = start(WithDrawBillActivity::class.java, opened(w))
        waitFor("the record") { texts(bills.window.decorView).containsAll(listOf("微信支付", "等待审核", "10.0元", "未到账")) }
    }
}
