/*
 * Finds the category 1 ArticleFragment inside MainActivity's HomeFragment, then runs it through a
 * failed load-more, a refresh, paging to the end and a second refresh. The failed request goes to
 * a closed local port, and the test waits for the switch to BASE_URL_2 before it goes on.
 * pastRepeatGuard precedes every request, since requests close together are dropped.
 */
package com.jalvinor.ui

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.ui.adapter.ArticleAdapter
import com.jalvinor.ui.ui.fragment.ArticleFragment
import com.jalvinor.ui.ui.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ArticleListTest : AppTest() {

    @Test
    fun aCategoryShowsItsFirstPageRefreshesAndPagesToTheEnd() {
        val main = start(MainActivity::class.java)
        var list: ArticleFragment? = null
        waitFor("the first page of 推荐") {
            // The fragments appear asynchronously, so the managers are searched again on every
            // poll.
            list = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()?.childFragmentManager?.fragments
                    ?.filterIsInstance<ArticleFragment>()?.firstOrNull { it.arguments!!.getInt("CATEGORYID") == 1 }
            list?.data()?.size == 10
        }
        val f = list!!
        assertTrue(texts(f.mRecyclerView).contains("春天来了，这些养生常识要知道"))
        // a next page that fails to come is asked for again, not skipped
        pastRepeatGuard()
        // Port 1 on loopback refuses the connection, a network failure that BaseObserverTest shows
        // posting a url-switch event.
        GlobalConfig.BASE_URL = "http://127.0.0.1:1/"
        ApiManager.cutApiService(GlobalConfig.BASE_URL)
        f.onLoadMoreRequested()
        waitFor("the failure, which switches to the backup url") { GlobalConfig.BASE_URL == GlobalConfig.BASE_URL_2 }
        pastRepeatGuard()
        f.onRefresh()
        waitFor("the refresh") { f.data().size == 12 }
        // After the refresh, articles 11 and 12 come ahead of article 1.
        assertEquals(listOf(11, 12, 1), f.data().take(3).map { it.article_id })
        pastRepeatGuard()
        // Scrolling to the last item triggers load-more.
        f.mRecyclerView.scrollToPosition(f.mRecyclerView.adapter!!.itemCount - 1)
        // The adapter holds 13 items once the last page has come.
        waitFor("the next page to end the list") { f.mRecyclerView.adapter!!.itemCount == 13 }
        f.mRecyclerView.scrollToPosition(0)
        pastRepeatGuard()
        f.onRefresh()
        waitFor("the first page again") { f.data().size == 10 }
        assertEquals(1, f.data()[0].article_id)
    }
}

fun ArticleFragment.data(): List<ArticleBean> = (mRecyclerView.adapter as ArticleAdapter).data

/** ArticlePresenter ignores a list request within 100 ms of the last one, as a person's second pull would come later. */
fun AppTest.pastRepeatGuard() {
    val t = System.currentTimeMillis()
    // Waits 150 ms, more than the 100 ms window, so timing jitter cannot leave the next request
    // inside it.
    waitFor("the repeat guard") { System.currentTimeMillis() - t > 150 }
}
