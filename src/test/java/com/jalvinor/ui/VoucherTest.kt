/*
 * Follows one voucher from claim to spending. It is claimed on the voucher-centre tab (type 3) of
 * MyCardActivity, then picked on the user's own tab (type 0) and spent on a withdrawal in
 * WithDrawActivity. The test ends by checking that user 1002's stored voucher "2" is marked
 * "already".
 */
package com.jalvinor.ui

import android.view.View
import android.widget.TextView
import com.jalvinor.ui.ui.MyCardActivity
import com.jalvinor.ui.ui.WithDrawActivity
import kotlinx.android.synthetic.main.activity_my_card.*
import org.junit.Assert.assertEquals
import org.junit.Test

class VoucherTest : AccountScreensTest() {

    /**
     * Matches the fragment whose "type" argument equals the given type. The -1 default keeps
     * fragments without that argument from matching. first throws when no fragment matches, and
     * view!! fails while the fragment has no view yet.
     */
    private fun MyCardActivity.tab(type: Int) = supportFragmentManager.fragments.first { it.arguments?.getInt("type", -1) == type }.view!!

    @Test
    fun voucherClaimedInTheCentreIsUsedForAWithdrawal() {
        signIn("13800000002", "654321")
        val centre = start(MyCardActivity::class.java).apply { viewPager.currentItem = 3 }
        waitFor("the centre's vouchers") { "新人提现券" in texts(centre.tab(3)) }
        row(centre.tab(3), "新人提现券").findViewById<View>(R.id.getCardView).performClick()
        // The claim counts only when the success toast shows and the voucher has left the centre's
        // list.
        waitFor("the claim") { toast() == "领取成功" && "新人提现券" !in texts(centre.tab(3)) }

        val mine = start(MyCardActivity::class.java)
        waitFor("my voucher") { "立即使用" in texts(mine.tab(0)) }
        row(mine.tab(0), "新人提现券").findViewById<View>(R.id.getCardView).performClick()
        // WithDrawActivity gets the intent the row click produced, so it opens with the chosen
        // voucher, as the title check shows.
        val w = start(WithDrawActivity::class.java, opened(mine))
        assertEquals("新人提现券", w.findViewById<TextView>(R.id.cardTitleView).text.toString())
        waitFor("the balance") { w.findViewById<TextView>(R.id.balanceView).text.toString() == "12.3" }
        w.findViewById<View>(R.id.submitButton).performClick()
        waitFor("the withdrawal") { user(1002).getAsJsonObject("vouchers").get("2").asString == "already" }
    }
}
