/*
 * Shows a tabbed ranking screen: initData attaches a RankPagerAdapter to the ViewPager, binds the
 * TabLayout to it and opens the first page. The adapter's page count and titles come from the
 * tab_seniority_Title string array, and each page is a LeaderboardFragment whose type is chosen by
 * position.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.LeaderboardFragment

class SeniorityActivity: BaseActivity<Nothing>() {

    override fun initContentView() = R.layout.activity_seniority

    override fun initViews() {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToorBar(toolbar)

    }

    override fun initData() {

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)

        val fm = supportFragmentManager

        val adapter = RankPagerAdapter(fm)

        findViewById<ViewPager>(R.id.viewPager).adapter = adapter

        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))

        findViewById<ViewPager>(R.id.viewPager).currentItem = 0

    }

    override fun initPresenter() = null

    /**
     * Inner so it can read the activity's resources for the titles.
     */
    private inner class RankPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Page count follows this array's size, so titles and pages stay aligned; getPageTitle
         * indexes it directly.
         */
        var mTilte: Array<String> = resources.getStringArray(R.array.tab_seniority_Title)

        override fun getPageTitle(position: Int): CharSequence? {

            return mTilte[position]

        }

        override fun getItem(position: Int): Fragment? {

            val fragment: Fragment?

            when (position) {

                0 -> fragment = LeaderboardFragment.newInstance(0)
                1 -> fragment = LeaderboardFragment.newInstance(1)
                else -> fragment = LeaderboardFragment.newInstance(0)

            }

            return fragment

        }

        override fun getCount(): Int {

            return mTilte.size

        }

    }

    companion object {

        fun newInstance(context: Context) {

            context.startActivity(Intent(context, SeniorityActivity::class.java))

        }

    }

}
