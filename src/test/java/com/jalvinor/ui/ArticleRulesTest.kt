/*
 * The first test hosts ArticleFragment alone in a plain activity and checks that a later page
 * appends (ids 1 to 12) and that category 55 shows the empty view. The second calls
 * ArticlePresenter.initArticleList directly with built models and a view that only records
 * callbacks. It traces how labels, the active flag, the price fallback, the item type and page
 * callbacks come out.
 */
package com.jalvinor.ui

import android.support.v7.app.AppCompatActivity
import com.jalvinor.presenter.constract.ArticleContract
import com.jalvinor.presenter.modle.ArticleModle
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.ui.fragment.ArticleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ArticleRulesTest : AppTest() {

    private fun shown(category: Int) = ArticleFragment.newInstance(category).also {
        // Set before adding, so the base's onViewCreated sees the hint as true and calls visiable.
        it.userVisibleHint = true
        // commitNow makes the view exist by the time shown returns.
        start(AppCompatActivity::class.java).supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @Test
    fun laterPagesAppendAndAnEmptyFirstPageShowsTheEmptyView() {
        val f = shown(1)
        waitFor("the first page") { f.data().size == 10 }
        pastRepeatGuard()
        f.mRecyclerView.scrollToPosition(f.mRecyclerView.adapter!!.itemCount - 1)
        waitFor("the second page") { f.data().size == 12 }
        assertEquals((1..12).toList(), f.data().map { it.article_id })
        // Category 55 returns an empty first page.
        val empty = shown(55)
        waitFor("the empty view") { texts(empty.mRecyclerView).contains("暂无数据") }
    }

    @Test
    fun articleListTakesPricesTypesAndPagingFromTheList() {
        var got: List<ArticleBean>? = null
        val pages = ArrayList<Int>()
        val p = ArticleContract.ArticlePresenter(object : ArticleContract.ArticleView {
            override fun callBackArticleList(list: ArrayList<ArticleBean>?) { got = list }
            override fun callBackPage(page: Int) { pages += page }
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun showErr(errorType: Int, msg: String?) {}
            override fun showMsg(msg: String?) {}
        })
        fun modle(vararg beans: ArticleBean) = ArticleModle().apply {
            // a_ fields and g_ fields give two label/price pairs, money gives a fallback price and
            // page is 4.
            a_title = "阅读"; a_money = "0.2元"; a_type = 0; g_title = "高价"; g_money = "0.5元"; g_type = 1; money = "0.3"; page = 4
            data = arrayListOf(*beans)
        }
        fun bean(category: Int, money: String = "0") = ArticleBean().apply { category_id = category; money_view_user = money }
        // A category 100 bean with price 0.6 gets 高价:0.5元, active true and keeps 0.6. A category 1
        // bean with price "0" gets 阅读:0.2元, active false and the model's 0.3.
        p.initArticleList(modle(bean(100, "0.6"), bean(1)), 0)
        assertEquals(listOf("高价:0.5元", "阅读:0.2元"), got!!.map { it.activeMoney })
        assertEquals(listOf(true, false), got!!.map { it.activeType })
        assertEquals(listOf("0.6", "0.3"), got!!.map { it.money_view_user })
        assertEquals(listOf(ArticleBean.ARTICLE_TEXT, ArticleBean.ARTICLE_TEXT), got!!.map { it.itemType })
        p.initArticleList(modle(*Array(10) { bean(20) }), 9)
        // Ten category 20 beans with 9 as the second argument all come out as video items.
        assertTrue(got!!.all { it.itemType == ArticleBean.ARTICLE_VEDIO })
        p.initArticleList(modle(*Array(10) { bean(1) }), 1000)
        // Across the three calls so far, the view got page -1 once and page 4 once.
        assertEquals(listOf(-1, 4), pages)
        p.initArticleList(ArticleModle(), 0)
        // A model with no data set makes the presenter pass null.
        assertNull(got)
    }
}
