/*
 * Signs in as user 1001, opens the collection list, waits for its collected article, deletes it
 * through the long-press dialog, and checks both the empty list and the server record. The two
 * top-level helpers are shared with other tests in the package. listFragment finds the list
 * fragment on a screen, and deleteFirstRow drives the delete.
 */
package com.jalvinor.ui

import android.support.v7.app.AppCompatActivity
import android.view.View
import com.jalvinor.server.arr
import com.jalvinor.server.int
import com.jalvinor.server.users
import com.jalvinor.ui.ui.ColloctListActivity
import com.jalvinor.ui.ui.fragment.ArticleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class CollectionTest : AppTest() {

    @Test
    fun myCollectionListsTheCollectedArticleAndDeletesIt() {
        signIn()
        val list = start(ColloctListActivity::class.java).listFragment()
        waitFor("my collection") { texts(list.mRecyclerView).contains("高考志愿填报的五个误区") }
        deleteFirstRow(list)
        waitFor("the delete") { toast() == "已取消收藏" && texts(list.mRecyclerView).contains("暂无数据") }
        // The users data is read after the toast and the empty text, so the delete must already
        // have reached the server; 0 means no collect entry is left for 1001.
        assertEquals(0, users.first { it.int("user_id") == 1001 }.arr("collects").size())
    }
}

/**
 * first() throws when the screen holds no ArticleFragment, which fails the test here rather than
 * at a later step.
 */
fun AppCompatActivity.listFragment() = supportFragmentManager.fragments.filterIsInstance<ArticleFragment>().first()

/** Long-presses the list's first row, which takes the press from the row's tap, and confirms 删除 in the dialog that opens. */
fun deleteFirstRow(list: ArticleFragment) {
    assertTrue(list.mRecyclerView.getChildAt(0).findViewById<View>(R.id.rootLayout).performLongClick())
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteView).performClick()
}
