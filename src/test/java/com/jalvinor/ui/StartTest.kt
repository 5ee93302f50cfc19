/*
 * Opens the main screen and waits for its pager and its floating image, then checks that the video
 * tab is visible. After a tap on the centre tab, it reads the article category tabs of the page
 * that is current at that point.
 */
package com.jalvinor.ui

import android.support.design.widget.TabLayout
import android.view.View
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun mainScreenOpensOnTheArticleCategoriesWithTheFloatingBook() {
        val main = start(MainActivity::class.java)
        waitFor("the config and the floating book") { main.mViewPager.adapter != null && main.imageView?.parent != null }
        assertEquals(View.VISIBLE, main.vedioView.visibility)
        main.persionView.performClick()
        val tabs = { main.fragmentList[main.mViewPager.currentItem].view?.findViewById<TabLayout>(R.id.tabLayout) }
        // tabs() is read again on each call, because the current page's view may not exist yet.
        waitFor("the article tabs on screen") { tabs()?.tabCount ?: 0 > 0 }
        assertEquals(listOf("推荐", "健康", "财经", "高价"), (0 until tabs()!!.tabCount).map { tabs()!!.getTabAt(it)!!.text.toString() })
    }
}
