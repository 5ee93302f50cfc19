/*
 * Hosts the article home screen: tabs and a pager of article categories, plus a grid overlay for
 * jumping to a category. The presenter loads the categories and hands them back through showData.
 * showData stores them in mList, builds a pager whose pages and titles come from mList, links the
 * tabs to it and fills the grid with the same list. Because the pager and the grid share mList, a
 * grid position is also a pager page index. visiable skips reloading once categories are present.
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
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.BaseFragment
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.login.ui.LoginHelper
import com.jalvinor.presenter.constract.HomeContract
import com.jalvinor.presenter.modle.ArticleTypeModle
import com.jalvinor.ui.MainActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.ArticleSearchActivity
import com.jalvinor.ui.ui.PublishActivity
import com.jalvinor.ui.ui.adapter.ArticleTtitleAdapter
import com.jalvinor.utils.app.StatusBarUtils

import java.util.ArrayList

class HomeFragment : BaseFragment<HomeContract.HomePresenter>(), HomeContract.HomeView {

    private lateinit var mViewPager: ViewPager
    private lateinit var mTabLayout: TabLayout
    private lateinit var selectLayout: View
    /**
     * Grid of category names. Its positions line up with pager pages because both come from mList.
     */
    private var selectAdapter: ArticleTtitleAdapter? = null

    /**
     * Starts as an empty non-null list, so the size check in visiable requests data on its first
     * run.
     */
    private var mList: List<ArticleTypeModle.DataBean>? = ArrayList()

    /**
     * Set to the last ArticleFragment built by the pager's getItem. This is not necessarily the
     * page on screen.
     */
    lateinit var fragment: ArticleFragment


    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun initContentView(): Int {
        return R.layout.fragment_home
    }

    override fun initView(view: View) {
        mViewPager = view.findViewById(R.id.viewPager)
        mTabLayout = view.findViewById(R.id.tabLayout)
        selectLayout = view.findViewById(R.id.selectLayout)
        view.findViewById<ImageView>(R.id.menuImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The menu icon toggles the category overlay between visible and gone.
                selectLayout.visibility = if(selectLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        })
        // Tapping the empty area outside the grid closes the overlay.
        view.findViewById<View>(R.id.emptyViewLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                selectLayout.visibility = View.GONE
            }
        })
        selectAdapter = ArticleTtitleAdapter()
        // The category grid shows 4 names per row.
        view.findViewById<RecyclerView>(R.id.titlerecyclerview).layoutManager = GridLayoutManager (getActivity(),4)
        view.findViewById<RecyclerView>(R.id.titlerecyclerview).adapter =selectAdapter
        selectAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // The tapped grid index is used directly as the page index. For example, item 2
                // opens the third tab, and then the overlay closes.
                mViewPager.currentItem = i
                selectLayout.visibility = View.GONE
            }

        })
        view.findViewById<TextView>(R.id.exportArticleView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Publishing opens only when LoginHelper reports a logged-in user.
                if (LoginHelper.instances.isLogin(activity!!)) {
                    PublishActivity.newInstance(activity!!)
                }
            }

        })
        view.findViewById<TextView>(R.id.searchView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ArticleSearchActivity.newInstance(activity!!)
            }

        })
        // The publish button is shown only when GlobalConfig.to_lead equals 1.
        view.findViewById<TextView>(R.id.exportArticleView).visibility =if(GlobalConfig.to_lead == 1)View.VISIBLE  else View.GONE
    }

    override fun initPresenter(): HomeContract.HomePresenter? {
        return HomeContract.HomePresenter(this)
    }

    override fun initData() {
        mPresenter?.initTime()
        mPresenter?.requestData(1)
        mPresenter?.initArticleDialog()
    }

    override fun visiable() {
        StatusBarUtils.setDarkMode(activity!!)

        // The cast fails when the host is not a MainActivity. The exception is swallowed so that
        // showing the page still continues.
        try {
            (activity as MainActivity).imageView?.visibility = View.VISIBLE
        }catch (e:Exception){

        }

        // Returns early once categories are loaded, so the request and checkArticleDialog below
        // run only while mList is null or empty.
        if (mList != null && mList?.size!! > 0) return
        mPresenter?.requestData(1)

        mPresenter?.checkArticleDialog()
    }

    override fun showData(lists: List<ArticleTypeModle.DataBean>?) {
        mList = lists
        // A null or empty list builds no pager and leaves the grid unchanged.
        if (mList != null && mList?.size!! > 0) {
            val adapter = HomePagerAdapter(childFragmentManager)
            mViewPager.adapter = adapter
            mTabLayout.setupWithViewPager(mViewPager)
            // The page limit is set to the category count so every page stays alive. With 6
            // categories, all 6 ArticleFragments are kept instead of being recreated on swipe.
            mViewPager.offscreenPageLimit = mList!!.size
            selectAdapter?.setNewData(mList)
        }
    }

    /**
     * An inner class so its methods can read the outer fragment's current mList.
     */
    private inner class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {


        override fun getPageTitle(position: Int): CharSequence? {
            return mList!![position].name
        }

        /**
         * Each page is built from its category's category_id, and the new fragment is also stored
         * in the outer fragment field.
         */
        override fun getItem(position: Int): Fragment {
            val data = mList!![position]
            fragment =ArticleFragment.newInstance(data.category_id)
            return fragment
        }

        override fun getCount(): Int {
            return mList!!.size
        }
    }
}
