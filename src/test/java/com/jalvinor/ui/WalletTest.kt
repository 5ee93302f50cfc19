/*
 * Checks two wallet screens. WalletActivity's record pages are told apart by their "TYPE"
 * argument, and RevenueDetailFragment2 is hosted alone in a bare AppCompatActivity.
 */
package com.jalvinor.ui

import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import com.jalvinor.ui.ui.WalletActivity
import com.jalvinor.ui.ui.fragment.RevenueDetailFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class WalletTest : AccountScreensTest() {

    @Test
    fun incomeRecordsAreListedByTypeUnderTheTotals() {
        signIn()
        val wallet = start(WalletActivity::class.java)
        // Reads the page's texts afresh on each call so the waits see new content. Page "0" lists
        // every record kind; page "3" lists only apprentice rewards.
        fun page(type: String) = texts(wallet.supportFragmentManager.fragments.first { it.arguments?.getString("TYPE") == type }.view!!)
        waitFor("all records") { page("0").containsAll(listOf("+1.2", "分享文章收益", "收徒奖励", "活动红包", "3.5", "1.5")) }
        waitFor("the apprentice records") { "收徒奖励" in page("3") }
        assertFalse("分享文章收益" in page("3"))
    }

    @Test
    fun dailyIncomeComparesEachDayWithTheDayBefore() {
        signIn()
        val host = start(AppCompatActivity::class.java)
        val daily = RevenueDetailFragment2.newInstance()
        // commitNow attaches the fragment at once, so daily.view exists before the wait reads it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, daily).commitNow()
        waitFor("the days") { texts(daily.view!!).size > 8 }
        // Each day shows its income and the change from the day before: 2.3 − 1.2 = +1.10 for
        // 2019-06-04, and +1.20 for 2019-06-03, as against 0. Empty texts are dropped before the
        // first ten are taken.
        assertEquals(listOf("1.2", "分享收益(元)", "3.5", "累计收益(元)", "2019-06-04", "2.3", "+1.10", "2019-06-03", "1.2", "+1.20"),
                texts(daily.view!!).filter { it.isNotEmpty() }.take(10))
        (daily.mRecyclerView.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // Tapping the first day row must open WalletActivity.
        assertEquals(WalletActivity::class.java.name, opened(host)?.component?.className)
    }
}
