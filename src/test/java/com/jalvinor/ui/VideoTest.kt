package com.jalvinor.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalvinor.server.StandInServer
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

    @Test
    fun videoTabsOpenTheGridAndTheGridThePlayerFeed() {
        val main = start(MainActivity::class.java)
        waitFor("the video tab") { main.vedioView.isShown }
        main.vedioView.performClick()
        val page = main.supportFragmentManager.fragments.filterIsInstance<VedioFragment>().first()
        waitFor("the video categories") { page.tabLayout.tabCount == 2 }
        assertEquals(listOf("小视频", "搞笑"), (0..1).map { page.tabLayout.getTabAt(it)!!.text })
        val grid = page.childFragmentManager.fragments.filterIsInstance<SmallVedioFragment>().first().mRecyclerView
        waitFor("the video grid") { grid.childCount == 2 && texts(grid).contains("一分钟学会折纸鹤") }
        while (opened(main) != null);
        grid.getChildAt(0).findViewById<View>(R.id.rootLayout).performClick()

        val player = start(SmallVedioActivity::class.java, opened(main))
        val feed = player.findViewById<RecyclerView>(R.id.recyclerview)
        fun titles() = (feed.adapter as SmallVedioDetailAdapter).data.map { it.vedio_title }
        waitFor("the feed") { titles().size == 2 }
        assertEquals(listOf("小猫第一次见到雪", "一分钟学会折纸鹤"), titles())
        val first = feed.getChildAt(0).findViewById<SmallVedioPlay>(R.id.samllVedioPlay)
        waitFor("the first video's address") { first.jzDataSource?.currentUrl == StandInServer.base + "files/video-19.mp4" }
    }
}
