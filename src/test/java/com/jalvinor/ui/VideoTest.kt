/*
 * videoPage waits for the video tab, taps it and returns the page fragment with the main activity.
 * The first test follows the tabs to the grid and the grid to the player feed, then checks the
 * first video's address. It scrolls until the feed stops growing and makes a pull refresh fail.
 * The second test removes every category 77 article from the server data, so the grid shows its
 * empty text.
 */
package com.jalvinor.ui

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.server.StandInServer
import com.jalvinor.server.arr
import com.jalvinor.server.int
import com.jalvinor.ui.ui.fragment.VedioFragment
import com.jalvinor.ui.vedio.SmallVedioActivity
import com.jalvinor.ui.vedio.SmallVedioDetailAdapter
import com.jalvinor.ui.vedio.SmallVedioFragment
import com.jalvinor.ui.vedio.SmallVedioPlay
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_vedio.*
import org.junit.Assert.assertEquals
import org.junit.Test

class VideoTest : AppTest() {

    private fun videoPage(): Pair<MainActivity, VedioFragment> {
        val main = start(MainActivity::class.java)
        waitFor("the video tab") { main.vedioView.isShown }
        main.vedioView.performClick()
        waitFor("the video page") { main.supportFragmentManager.fragments.any { it is VedioFragment } }
        return main to main.supportFragmentManager.fragments.filterIsInstance<VedioFragment>().first()
    }

    @Test
    fun videoTabsOpenTheGridAndTheGridThePlayerFeed() {
        val (main, page) = videoPage()
        waitFor("the video categories") { page.tabLayout.tabCount == 2 }
        assertEquals(listOf("小视频", "搞笑"), (0..1).map { page.tabLayout.getTabAt(it)!!.text })
        val grid = page.childFragmentManager.fragments.filterIsInstance<SmallVedioFragment>().first().mRecyclerView
        waitFor("the video grid") { grid.childCount == 2 && texts(grid).contains("一分钟学会折纸鹤") }
        while (opened(main) != null);
        grid.getChildAt(0).findViewById<View>(R.id.rootLayout).performClick()

        val player = start(SmallVedioActivity::class.java, opened(main))
        val feed = player.findViewById<RecyclerView>(R.id.recyclerview)
        // titles reads the adapter's data rather than the views, so items that are off screen
        // count too.
        fun titles() = (feed.adapter as SmallVedioDetailAdapter).data.map { it.vedio_title }
        waitFor("the feed") { titles().size == 2 }
        assertEquals(listOf("小猫第一次见到雪", "一分钟学会折纸鹤"), titles())
        val first = feed.getChildAt(0).findViewById<SmallVedioPlay>(R.id.samllVedioPlay)
        // The server's base address plus the file path must equal the exact address the first
        // player holds.
        waitFor("the first video's address") { first.jzDataSource?.currentUrl == StandInServer.base + "files/video-19.mp4" }
        // at the feed's end its next pages are asked for, until an empty one ends the feed
        waitFor("the end of the feed") { feed.scrollToPosition(feed.adapter!!.itemCount - 1); feed.adapter!!.itemCount == titles().size }
        // a pull that fails stops its spinner
        val pull = player.findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout)
        pull.isRefreshing = true
        // Pointing the API service at port 1 makes the refresh request fail. The base URL is
        // restored right after the spinner stops.
        ApiManager.cutApiService("http://127.0.0.1:1/")
        player.onRefresh()
        waitFor("the failed pull to stop") { !pull.isRefreshing }
        ApiManager.cutApiService(GlobalConfig.BASE_URL)
    }

    @Test
    fun aGridWithoutVideosSaysSo() {
        StandInServer.db.arr("articles").removeAll { it.asJsonObject.int("category_id") == 77 }
        val (_, page) = videoPage()
        waitFor("the empty grid") { page.childFragmentManager.fragments.any { it is SmallVedioFragment && "暂无数据" in texts(it.mRecyclerView) } }
    }
}
