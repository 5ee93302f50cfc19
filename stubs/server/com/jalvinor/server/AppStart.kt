package com.jalvinor.server

import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvinor.ui.MainActivity
import com.jalvinor.ui.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: runs the app (BaseApplication and MainActivity from the manifest) against the stand-in and prints its first screen. */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val end = System.currentTimeMillis() + 20_000
        var settled = 0
        while (settled < 20 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            val tabs = views(root).filterIsInstance<TabLayout>()
            if (tabs.isNotEmpty() && tabs.all { it.tabCount > 0 } && views(root).any { it is RecyclerView && it.isShown && it.childCount > 0 }) settled++
        }
        println("=== ${activity.javaClass.simpleName}: bottom bar " +
                listOf(R.id.indexView, R.id.communityView, R.id.vedioView, R.id.persionView).joinToString(" | ") { activity.findViewById<TextView>(it).text })
        for (page in activity.supportFragmentManager.fragments.filter { it.view != null }) {
            println("--- ${page.javaClass.simpleName}" + if (page.userVisibleHint) " (on screen)" else "")
            for (v in views(page.view!!)) when {
                v is TabLayout -> println("[tabs] " + (0 until v.tabCount).joinToString(" | ") { (if (it == v.selectedTabPosition) "*" else "") + v.getTabAt(it)?.text })
                v is RecyclerView && v.isShown && v.childCount > 0 -> {
                    println("[list, ${v.adapter?.itemCount} items]")
                    for (i in 0 until v.childCount) println("  - " + texts(v.getChildAt(i)).joinToString(" · "))
                }
            }
        }
        generateSequence { shadowOf(activity).nextStartedActivity }.forEach { println("[opened on top] ${it.component?.shortClassName}") }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(v: View) = views(v).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString().replace('\n', ' ') }
}
