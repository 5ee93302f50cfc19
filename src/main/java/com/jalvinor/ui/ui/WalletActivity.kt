/*
 * Shows a tabbed breakdown of earnings: a ViewPager whose pages are RevenueDetailFragment
 * instances, linked to a TabLayout, with tab titles taken from a string array resource. The
 * adapter's page count follows the array's length, while getItem maps positions 0 to 4 to fixed
 * arguments, so the array and that mapping must stay in step. initViews sets up the toolbar, a
 * fixed title and a link to SeniorityActivity, and initData wires the pager.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.widget.Toolbar
import android.widget.TextView

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.RevenueDetailFragment
import kotlinx.android.synthetic.main.activity_wallet.*

class WalletActivity : BaseActivity<Nothing>() {

    override fun initPresenter() = null

    override fun initContentView() = R.layout.activity_wallet

    override fun initViews() {
        findViewById<Toolbar>(R.id.toolbar).apply { initToorBar(this) }
        findViewById<TextView>(R.id.titleView).apply { text = "星河收益明细" }
        findViewById<TextView>(R.id.rankView).setOnClickListener { SeniorityActivity.newInstance(this@WalletActivity) }
    }

    override fun initData() {
        val mPagerAdtapter = WalletPagerAdapter(supportFragmentManager)
        viewPager.adapter = mPagerAdtapter
        tabLayout.setupWithViewPager(viewPager)
        // Keeps up to five pages on each side of the current one alive. With five tabs, every
        // fragment stays created after it is first shown instead of being rebuilt on swipe.
        viewPager.offscreenPageLimit = 5
        viewPager.currentItem = 0
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }
    }

    private inner class WalletPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * The number of tab titles here sets the page count used by getCount.
         */
        var mTilte = resources.getStringArray(R.array.tab_incomerrecord_Title)
        override fun getPageTitle(position: Int): CharSequence? {
            return mTilte[position]
        }

        /**
         * The arguments do not follow position order: position 2 gets "3", position 3 gets "6" and
         * position 4 gets "5". Any position above 4 falls back to "0".
         */
        override fun getItem(position: Int): Fragment? {
            return when (position) {
                0 -> RevenueDetailFragment.newInstance("0")
                1 -> RevenueDetailFragment.newInstance("1")
                2 -> RevenueDetailFragment.newInstance("3")
                3 -> RevenueDetailFragment.newInstance("6")
                4 -> RevenueDetailFragment.newInstance("5")
                else -> RevenueDetailFragment.newInstance("0")
            }
        }

        override fun getCount(): Int {
            return mTilte.size
        }

    }
}
