/*
 * Searches for a word with the enter key and waits for a matching article. It then taps the search
 * icon and keeps pressing enter until the empty search reports that nothing was found.
 */
package com.jalvinor.ui

import android.view.KeyEvent
import com.jalvinor.ui.ui.ArticleSearchActivity
import kotlinx.android.synthetic.main.activity_article_search.*
import org.junit.Test

class SearchTest : AppTest() {

    @Test
    fun aWordFindsItsArticlesAndAnEmptyWordSaysNothingFound() {
        val search = start(ArticleSearchActivity::class.java)
        // A lambda, so that the same key-down event can be sent again inside the wait below.
        val enter = { search.searchEditText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)) }
        search.searchEditText.setText("理财")
        enter()
        waitFor("the results") { texts(search.framelayout).contains("年轻人如何开始理财") }
        search.searchImageView.performClick()
        // the screen takes one search each 3 s
        waitFor("the empty word's answer") { enter(); texts(search.framelayout).contains("没有搜索到相关内容") }
    }
}
