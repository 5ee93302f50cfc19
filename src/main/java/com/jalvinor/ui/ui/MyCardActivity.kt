/*
 * Shows four coupon tabs, each a CardFragment created with its tab index from 0 to 3 and titled
 * from mTitle. initData wires the pager first and then the tab layout.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.CardFragment
import kotlinx.android.synthetic.main.activity_my_card.*

class MyCardActivity : BaseActivity<Nothing>() {

    private val mTitle = arrayOf("未使用", "已使用", "已失效", "领券中心")

    override fun initContentView() = R.layout.activity_my_card

    override fun initViews() {
        initToorBar(toolbar)
    }

    override fun initData() {
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Position 0 is 未使用 and position 3 is 领券中心. The index is passed straight to
            // CardFragment.newInstance.
            override fun getItem(position: Int): Fragment = CardFragment.newInstance(position)

            override fun getCount() = mTitle.size

            override fun getPageTitle(position: Int) = mTitle[position]
        }
        // Called after the adapter is set, so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initPresenter() = null

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, MyCardActivity::class.java))
        }
    }
}
