/*
 * Checks the leaderboards. SeniorityActivity has an income board and an apprentice board, each
 * with rows and medal images. Seniority2Activity has a hot-article tab ranked by reads. medal
 * reads the drawable resource id of a row's medal image, or 0 when that image is hidden.
 */
package com.jalvinor.ui

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.jalvinor.ui.ui.Seniority2Activity
import com.jalvinor.ui.ui.SeniorityActivity
import com.jalvinor.ui.ui.fragment.LeaderboardFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SeniorityTest : AppTest() {

    private fun medal(row: View) = row.findViewById<ImageView>(R.id.amongImageView).let { if (it.isShown) shadowOf(it.drawable).createdFromResId else 0 }

    @Test
    fun incomeAndApprenticeBoardsRankTheUsers() {
        signIn()
        val boards = start(SeniorityActivity::class.java)
        val tabs = boards.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("收益榜", "收徒榜"), (0..1).map { tabs.getTabAt(it)!!.text })
        val (income, gym) = boards.supportFragmentManager.fragments.filterIsInstance<LeaderboardFragment>()
                .sortedBy { it.arguments!!.getInt("TYPE") }.map { it.mRecyclerView }
        waitFor("the boards") { income.childCount == 4 && gym.childCount == 3 }
        // The income board has four rows, and its first and fourth rows both show user 1001's
        // entry. Medals are checked from row 1 there but from row 0 on the apprentice board.
        assertEquals(listOf(listOf("ID:1001", "手机号：138****0001", "3.5元"), listOf("ID:1002", "手机号：138****0002", "12.3元"),
                listOf("ID:1003", "手机号：138****0003", "6.0元"), listOf("ID:1001", "手机号：138****0001", "3.5元")), (0..3).map { texts(income.getChildAt(it)) })
        assertEquals(listOf(R.mipmap.b9h, R.mipmap.b9i, R.mipmap.b9k), (1..3).map { medal(income.getChildAt(it)) })
        assertEquals(listOf("1个", "1个", "0个"), (0..2).map { texts(gym.getChildAt(it)).last() })
        assertEquals(listOf(R.mipmap.b9h, R.mipmap.b9i, R.mipmap.b9k), (0..2).map { medal(gym.getChildAt(it)) })
    }

    @Test
    fun hotArticlesAreRankedByReads() {
        val page = start(Seniority2Activity::class.java)
        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals("热门排行", tabs.getTabAt(1)!!.text)
        tabs.getTabAt(1)!!.select()
        // The ranking list is in a child fragment of the page's first fragment, picked by its TYPE
        // argument "day".
        val list = page.supportFragmentManager.fragments[0].childFragmentManager.fragments.first { it.arguments?.getString("TYPE") == "day" }.view!!.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor("the ranking") { list.childCount >= 3 }
        assertEquals(listOf("小猫第一次见到雪", "爸爸带娃的日常", "退休金上调，这些人涨得多"), (0..2).map { texts(list.getChildAt(it)).first() })
    }
}
