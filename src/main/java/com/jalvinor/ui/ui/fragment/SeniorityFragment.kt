/*
 * Tabbed ranking screen: a ViewPager of ArticleFragment pages linked to a TabLayout, with the tab
 * set chosen from GlobalConfig.to_lead. When to_lead is 1 there are two tabs, the first built with
 * the integer 9 and the second with "day". Any other value gives a single tab built with "day".
 * visiable switches the status bar to light mode.
 */
package com.jalvinor.ui.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.jalvinor.base.BaseFragment
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.ui.R
import com.jalvinor.utils.app.StatusBarUtils

class SeniorityFragment : BaseFragment<Nothing>(){

    companion object {
        fun newInstance() = SeniorityFragment()
    }

    override fun initPresenter(): Nothing? = null

    override fun initContentView() = R.layout.fragment_seniority

    override fun initView(view: View) {
        /*通过TabLayout和ViewPager结合Fragment使用，实现顶部滑动菜单*/
        val adapter = SeniorityPagerAdapter(childFragmentManager)
        view.findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view.findViewById(R.id.viewPager))
        view.findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    override fun visiable() {
        StatusBarUtils.setLightMode(activity!!)
    }

    override fun initData() {
    }

    /**
     * Titles and pages must stay in step, because getCount uses the size of the title list and
     * getItem maps each position with the same to_lead check.
     */
    private inner class SeniorityPagerAdapter(fm : FragmentManager): FragmentPagerAdapter(fm){
        /**
         * Holds only the most recently built page, since each getItem call overwrites it.
         */
        private var fragment: Fragment?= null

        var mTilte: MutableList<String>

        init {
            val arr = if (GlobalConfig.to_lead == 1) {
                arrayOf("必转","热门排行")
            } else {
                arrayOf("热门排行")
            }
            mTilte = mutableListOf(*arr)
        }


        override fun getPageTitle(position: Int): CharSequence? {
            return mTilte[position]
        }

        /**
         * Example: with to_lead 1, position 1 gives the "day" list; with any other value, position
         * 0 gives it.
         */
        override fun getItem(position: Int): Fragment? {
            if (GlobalConfig.to_lead == 1) {
                fragment = when(position) {
                    0 -> ArticleFragment.newInstance(9)
                    1 -> ArticleFragment.newInstance("day")
                    2 -> ArticleFragment.newInstance("week")
                    3 -> ArticleFragment.newInstance("month")
                    else -> ArticleFragment.newInstance("day")
                }
            } else {
                fragment = when(position) {
                    0 -> ArticleFragment.newInstance("day")
                    1 -> ArticleFragment.newInstance("week")
                    2 -> ArticleFragment.newInstance("month")
                    else -> ArticleFragment.newInstance("day")
                }
            }
            return fragment
        }

        override fun getCount() = mTilte.size

    }
}
