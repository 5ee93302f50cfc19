/*
 * Builds a tabbed pager of category pages and a grid picker over the same list. initData asks the
 * presenter for the categories with the argument 2, and the presenter answers through showData.
 * showData stores the list in mList, then installs a HomePagerAdapter, links the TabLayout to the
 * pager and feeds the same list to the grid adapter. The pager adapter reads mList for titles,
 * count and pages, so mList has to be filled before the adapter is installed. A menu button shows
 * or hides the grid panel, and picking a grid cell moves the pager to that position.
 */
package com.jalvinor.ui.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.jalvinor.base.BaseFragment
import com.jalvinor.presenter.constract.HomeContract
import com.jalvinor.presenter.modle.ArticleTypeModle.DataBean
import com.jalvinor.ui.MainActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.adapter.ArticleTtitleAdapter
import com.jalvinor.ui.vedio.SmallVedioFragment
import com.jalvinor.utils.app.StatusBarUtils

class VedioFragment: BaseFragment<HomeContract.HomePresenter>(),HomeContract.HomeView {
    private lateinit var mViewPager: ViewPager
    private lateinit var mTabLayout: TabLayout
    private var adapter: HomePagerAdapter? = null
    /**
     * Category list shared by the pager adapter and the grid picker. It stays null until showData
     * runs.
     */
    private var mList: List<DataBean>? = null
    private lateinit var selectLayout : View
    private var selectAdapter: ArticleTtitleAdapter ?= null




    companion object {
        fun newInstance(): VedioFragment {
            return VedioFragment()
        }
    }

    override fun initContentView(): Int {
        return R.layout.fragment_vedio
    }

    override fun initView(view: View) {
        mViewPager = view.findViewById(R.id.viewPager)
        mTabLayout = view.findViewById(R.id.tabLayout)
        selectLayout = view.findViewById<LinearLayout>(R.id.selectLayout)
        view.findViewById<ImageView>(R.id.menuImageView).setOnClickListener {
            // Each tap of the menu icon flips the picker panel between VISIBLE and GONE.
            selectLayout.visibility = if(selectLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // A tap on the empty area below the grid closes the picker without changing the page.
        view.findViewById<View>(R.id.emptyViewLayout).setOnClickListener {
            selectLayout.visibility = View.GONE
        }

        selectAdapter = ArticleTtitleAdapter()
        // The grid lays out the category titles in four columns.
        view.findViewById<RecyclerView>(R.id.titlerecyclerview).layoutManager = GridLayoutManager(activity,4)
        view.findViewById<RecyclerView>(R.id.titlerecyclerview).adapter = selectAdapter
        // The grid and the pager get the same list in the same order, so a grid position is also a
        // pager index.
        selectAdapter?.setOnItemClickListener { adapter, view, position ->
            mViewPager.currentItem = position
            selectLayout.visibility =  View.GONE
        }

    }

    override fun initPresenter(): HomeContract.HomePresenter {
        return HomeContract.HomePresenter(this)
    }

    override fun initData() {
        mPresenter?.requestData(2)
    }

    override fun visiable() {
        StatusBarUtils.setLightMode(activity!!)
        // If the host is not a MainActivity, the cast throws and the catch leaves the image as it
        // was.
        try {
            (activity as MainActivity).imageView?.visibility = View.VISIBLE
        }catch (e:Exception){


        }
        // Data is fetched again only while the list is null or empty, so later visits reuse a list
        // that has already loaded.
        if(mList != null && (mList?.size ?: 0) > 0){

        }else{
            initData()
        }
    }

    override fun showData(lists: List<DataBean>?) {
        mList = lists
        if(mList != null && (mList?.size ?: 0) > 0){
            // A new adapter on the child fragment manager is built over the fresh mList on each
            // non-empty result.
            adapter = HomePagerAdapter(childFragmentManager)
            mViewPager.adapter = adapter
            mTabLayout.setupWithViewPager(mViewPager)
            selectAdapter?.setNewData(mList)
        }
    }



    /**
     * Inner class, so it reads the outer mList directly instead of holding its own copy.
     */
    private inner class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return mList!!.get(position).name
        }

        override fun getItem(position: Int): Fragment {
            // Category 77 opens SmallVedioFragment and every other id opens ArticleFragment. Both
            // get the category id and 1.
            if(mList!![position].category_id == 77){
                return SmallVedioFragment.newInstance(mList!![position].category_id,1)

            }else{
                return ArticleFragment.newInstance(mList!![position].category_id, 1)

            }
        }

        override fun getCount(): Int {
            // The page count follows mList, so mList must be non-null whenever the pager asks for
            // it.
            return mList!!.size
        }
    }

}
