/*
 * Shows the withdrawal records as a paged list built by the base class. initData and onRefresh
 * both reset mPage to 1 and call requestData, which asks the presenter for bill("0", mPage). The
 * presenter's answer comes back through showData and is passed to setData.
 */
package com.jalvinor.ui.ui.fragment

import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.presenter.constract.WithDrawBillContract
import com.jalvinor.presenter.modle.bean.IncomeBean
import com.jalvinor.ui.ui.adapter.DrawRecordAdapter

/**
 * 提现记录
 */
class WithDrawBillFragment : BaseRecyclerViewFragment<WithDrawBillContract.WithDrawBillPresenter, IncomeBean, DrawRecordAdapter>(),WithDrawBillContract.WithDrawBillView {
    override fun initAdapter(): DrawRecordAdapter {
        return DrawRecordAdapter()
    }


    override fun initPresenter(): WithDrawBillContract.WithDrawBillPresenter? {
        return WithDrawBillContract.WithDrawBillPresenter(this)
    }

    override fun initData() {
        mPage = 1
        requestData()
    }

    override fun onRefresh() {
        mPage = 1
        // Refresh clears both refreshing flags of the base class before the page-1 request goes
        // out.
        mRefreshing = false
        mRefreshing2 = false
        requestData()
    }


    override fun requestData() {
        mPresenter?.bill("0",mPage)
    }


    override fun showData(modle: List<IncomeBean>) {
        setData(modle)
    }

}
