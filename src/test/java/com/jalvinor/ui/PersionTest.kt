/*
 * centre opens the main screen, waits for its personal centre fragment and returns it with the
 * activity. Signed out, a login dialog appears and leads to the login screen. Signed in as 1001,
 * the centre shows the user's figures, the notice and two links. A daily sign-in adds 0.1 to the
 * balance once, and a second tap is refused with the stored balance unchanged.
 */
package com.jalvinor.ui

import android.view.View
import com.jalvinor.login.ui.ui.LoginActivity
import com.jalvinor.server.int
import com.jalvinor.server.num
import com.jalvinor.server.str
import com.jalvinor.server.users
import com.jalvinor.ui.ui.fragment.PersionFragment
import com.jalvinor.ui.web.WebActivity
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.dialog_persion_login.view.*
import kotlinx.android.synthetic.main.fragment_persion.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

class PersionTest : AppTest() {

    private fun centre() = start(MainActivity::class.java).let { main ->
        waitFor("the pages") { main.supportFragmentManager.fragments.any { it is PersionFragment } }
        main to main.supportFragmentManager.fragments.filterIsInstance<PersionFragment>().first()
    }

    /**
     * Looks through every shown dialog, not only the latest, for one that is showing and contains
     * the text.
     */
    private fun dialogShows(text: String) = ShadowDialog.getShownDialogs().any { it.isShowing && text in texts(it.window!!.decorView) }

    @Test
    fun signedOutTheCentreAsksToLogIn() {
        val (main, _) = centre()
        waitFor("the login prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.loginView.performClick()
        assertEquals(LoginActivity::class.java.name, opened(main)!!.component!!.className)
    }

    @Test
    fun centreShowsTheUserNoticeAndLinksAndSignsInOnceADay() {
        signIn()
        val (main, me) = centre()
        waitFor("the user data") { me.balanceView.text.toString() == "2.5\n余额" }
        assertEquals(listOf("13800000001", "ID:1001", "无师傅 👈 ", "1\n徒弟", "0.8\n平台奖励", "欢迎使用分享赚，分享文章到微信即可获得收益"),
                listOf(me.nickView, me.userIdView, me.masterView, me.inviteView, me.ptMoneyView, me.informView).map { it.text.toString() })
        waitFor("the links") { me.urlRecyclerView.childCount == 2 }
        while (opened(main) != null);
        me.urlRecyclerView.getChildAt(0).findViewById<View>(R.id.cliclView).performClick()
        assertEquals("http://127.0.0.1:18080/files/guide.html", opened(main)!!.getStringExtra("URl"))

        me.signButton.performClick()
        waitFor("the sign-in answer") { dialogShows("签到成功，获得0.1元") }
        waitFor("the new balance") { "${me.balanceView.text} ${me.dayView.text}" == "2.6\n余额 0.1\n今日收益" }
        val user = users.first { it.int("user_id") == 1001 }
        // LocalDate.toString gives the yyyy-MM-dd form that is compared with sign_day.
        assertEquals(LocalDate.now().toString(), user.str("sign_day"))
        me.signButton.performClick()
        waitFor("the refusal") { toast() == "今天已经签到过了" }
        // 2.6 is the 2.5 start plus one 0.1 reward, so the refused second tap added nothing.
        assertEquals(2.6, user.num("profit_balance"), 0.0)
    }
}
