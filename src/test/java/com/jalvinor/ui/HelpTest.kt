/*
 * Opens the FAQ screen for category 1 through ProblemActivity.newInstance and checks that only
 * that list's questions appear. It then follows one question into the detail screen and waits for
 * the answer text in its web view.
 */
package com.jalvinor.ui

import com.jalvinor.ui.ui.ContentDetailActivity
import com.jalvinor.ui.ui.ProblemActivity
import kotlinx.android.synthetic.main.activity_content_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class HelpTest : AccountScreensTest() {

    @Test
    fun faqListOpensAnAnswer() {
        val faq = start(ProblemActivity::class.java, launched { ProblemActivity.newInstance(it, 1) })
        waitFor("the questions") { texts(faq.window.decorView).containsAll(listOf("会员指南", "如何赚取收益？", "多久可以提现？", "为什么要绑定微信？")) }
        // This title must not be shown in category 1's list.
        assertFalse("收徒奖励规则" in texts(faq.window.decorView))
        row(faq.window.decorView, "多久可以提现？").performClick()
        val answer = start(ContentDetailActivity::class.java, opened(faq))
        assertEquals("多久可以提现？", answer.titleView.text.toString())
        waitFor("the answer") { explains(answer.webView, "余额满1元即可申请提现") }
    }
}
