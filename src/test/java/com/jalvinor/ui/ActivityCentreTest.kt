/*
 * Checks CenterActivity's list and the four activity screens it leads to. centre opens
 * CenterActivity with an intent made by CenterActivity.newInstance, clicks each shown row in turn
 * and records the row texts plus the class of the screen that row started. The first test compares
 * all switches on with the coupon flag against all off with no coupon. The second signs in and
 * checks each activity screen's rows and rules against the server's seeded data.
 */
package com.jalvinor.ui

import android.support.v7.widget.RecyclerView
import android.webkit.WebView
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.ui.ui.CenterActivity
import com.jalvinor.ui.ui.ContestActivity
import com.jalvinor.ui.ui.MyCardActivity
import com.jalvinor.ui.ui.ProgressActiveActivity
import com.jalvinor.ui.ui.RiceTreeActivity
import com.jalvinor.ui.web.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

class ActivityCentreTest : AccountScreensTest() {

    /**
     * GlobalConfig is static and shared across tests, so the coupon flag is put back after each
     * one.
     */
    @After
    fun couponsBack() { GlobalConfig.cashCoupon = true }

    private fun list(a: android.app.Activity) = a.findViewById<RecyclerView>(R.id.recyclerview)

    private fun centre(on: String, coupon: Boolean): List<List<String>> {
        GlobalConfig.cashCoupon = coupon
        // All four type switches get the same value, and the distinct messages am, pm, tm and mm
        // show which row each one lands in.
        val c = start(CenterActivity::class.java, launched { CenterActivity.newInstance(it, on, on, on, on, "am", "pm", "tm", "mm") })
        // The share contest row is listed in both cases, so its arrival marks the list as loaded.
        waitFor("the activities") { "分享大赛" in texts(list(c)) }
        return (0 until list(c).childCount).map { i ->
            val row = list(c).getChildAt(i)
            row.performClick()
            // opened takes the next started intent off the queue, so each row reads the intent its
            // own click started.
            texts(row) + opened(c)!!.component!!.className
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun switchesDecideWhichActivitiesAreListedAndWhereEachLeads() {
        assertEquals(listOf(listOf("现金券", "送三十元现金券", MyCardActivity::class.java.name),
                listOf("收徒大赛", "am", ContestActivity::class.java.name),
                listOf("本周进步奖", "pm", ProgressActiveActivity::class.java.name),
                listOf("转发送现金红包", "tm", TransmitActivity::class.java.name),
                listOf("发财树", "mm", RiceTreeActivity::class.java.name),
                listOf("分享大赛", "比比谁分享得多", WebActivity::class.java.name)), centre("1", true))
        // With the switches at "0" and no coupon, only the share contest row remains.
        assertEquals(listOf(listOf("分享大赛", "比比谁分享得多", WebActivity::class.java.name)), centre("0", false))
    }

    @Test
    fun theFourActivitiesShowTheirRulesAndRecords() {
        // The activity screens load per-user data, so they run signed in.
        signIn()
        val contest = start(ContestActivity::class.java)
        waitFor("the contest ranking") { "1002" in texts(list(contest)) }
        assertEquals(listOf("1", "1002", "5", "12.3"), texts(row(list(contest), "1002")))
        // Rules are read from the HTML passed to the WebView's loadDataWithBaseURL.
        assertTrue(explains(contest.findViewById(R.id.webView), "前十名"))
        val progress = start(ProgressActiveActivity::class.java)
        waitFor("the weekly rewards") { texts(list(progress)) == listOf("2019-06-04 10:00:00", "0.8") }
        val transmit = start(TransmitActivity::class.java)
        waitFor("the red packet rules") { explains(transmit.findViewById<WebView>(R.id.webView), "转发指定文章") }
        val tree = start(RiceTreeActivity::class.java)
        waitFor("the money tree's packets") { texts(tree.window.decorView).containsAll(listOf("活动红包", "+0.8元")) }
    }
}
