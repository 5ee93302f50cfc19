/*
 * Paged list screen for PackBean items: initData triggers the first request, the presenter fetches
 * page mPage, and callBackData passes the results to the base class's setData.
 */
package com.jalvinor.ui.ui.fragment

import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.presenter.constract.PackDetailContract
import com.jalvinor.presenter.modle.PackageDetalModle
import com.jalvinor.ui.ui.adapter.RedPackdapter

class PackageDetailFragment : BaseRecyclerViewFragment<PackDetailContract.PackDetailPresenter,
        PackageDetalModle.PackBean,RedPackdapter>(), PackDetailContract.PackDetailView {

    companion object {
        fun newInstance() = PackageDetailFragment()
    }

    override fun initAdapter(): RedPackdapter = RedPackdapter()

    override fun initPresenter(): PackDetailContract.PackDetailPresenter? = PackDetailContract.PackDetailPresenter(this)

    override fun initData() {
        requestData()
    }

    override fun requestData() {
        // mPage is inherited and never changed in this file, so which page is requested depends
        // entirely on the base class.
        mPresenter?.requestData(mPage)
    }

    override fun callBackData(list: List<PackageDetalModle.PackBean>) {
        setData(list)
    }
}
