/*
 * Opens article 1 and checks its title, body HTML and more-articles list. It then checks that a
 * row opens its own article at the price it shows, and that an adapter row rebinds after holding
 * an empty bean. Last, it checks that collecting toggles both the button text and the server-side
 * collects list of the signed-in user.
 */
package com.jalvinor.ui

import android.content.Intent
import android.view.View
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.server.arr
import com.jalvinor.server.has
import com.jalvinor.server.str
import com.jalvinor.server.users
import com.jalvinor.ui.ui.ArticleDetailActivity
import com.jalvinor.ui.ui.adapter.ArticleMoreAdapter
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ArticleDetailTest : AppTest() {

    @Test
    fun anArticleShowsItsContentAndMoreArticlesAndIsCollectedAndUncollected() {
        signIn()
        // ID and MONEY are the extras the screen is opened with, and a row click is expected to
        // build the same pair.
        val detail = start(ArticleDetailActivity::class.java, Intent().putExtra("ID", 1).putExtra("MONEY", "0.2"))
        waitFor("the article") { detail.titleView.text == "春天来了，这些养生常识要知道" }
        assertTrue(shadowOf(detail.webView).lastLoadDataWithBaseURL.data.contains("春季养生，早睡早起"))
        assertTrue(texts(detail.moreRecyclerView).containsAll(listOf("城市公园新开放，周末去哪儿玩", "分享阅读0.2元/位")))
        // a row opens its article at the price it shows, though later rows (from 家常红烧肉, 0.1) show another
        val row = detail.moreRecyclerView.getChildAt(0)
        // The click goes to the row's rootLayout view, not the row itself.
        row.findViewById<View>(R.id.rootLayout).performClick()
        val next = opened(detail)!!
        assertEquals(2, next.getIntExtra("ID", 0))
        // The MONEY in the started intent must equal the price text in the row that was clicked.
        assertTrue(texts(row).contains("分享阅读${next.getStringExtra("MONEY")}元/位"))
        // a row that held no article shows the next article put in it
        val more = detail.moreRecyclerView.adapter as ArticleMoreAdapter
        val shown = more.data.toList()
        more.setNewData(listOf(ArticleBean()))
        // Rebinding happens on the looper, so the test waits for the old title to go.
        waitFor("the empty row") { !texts(detail.moreRecyclerView).contains("城市公园新开放，周末去哪儿玩") }
        more.setNewData(shown)
        waitFor("the rows again") { texts(detail.moreRecyclerView).contains("城市公园新开放，周末去哪儿玩") }
        // The lambda looks the user up on each call, so it sees the collects array after each
        // click.
        val collects = { users.first { it.str("mobile") == "13800000001" }.arr("collects") }
        detail.collectView.performClick()
        waitFor("the collect") { detail.collectView.text == "已收藏" }
        assertEquals("收藏成功", toast())
        assertTrue(collects().has(1))
        detail.collectView.performClick()
        waitFor("the uncollect") { detail.collectView.text == "收藏" }
        assertFalse(collects().has(1))
    }
}
