package com.jalvinor.ui

import android.support.design.widget.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun mainScreenShowsTheArticleCategoriesAsTabs() {
        val main = start(MainActivity::class.java)
        waitFor("the article tabs") {
            main.window.decorView.let { texts(it) }.contains("财经")
        }
    }
}
