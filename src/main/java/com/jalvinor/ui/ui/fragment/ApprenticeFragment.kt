/*
 * Shows a paged list of ApprenticeBean entries below a fixed header. Each request passes mPage and
 * order to the presenter's invite_list, and results are handed to the base fragment's setData.
 */
package com.jalvinor.ui.ui.fragment

import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.presenter.constract.ApprenticeContract
import com.jalvinor.presenter.modle.bean.ApprenticeBean
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.adapter.ApprenticeAdapter

class ApprenticeFragment : BaseRecyclerViewFragment<ApprenticeContract.ApprenticePresenter, ApprenticeBean, ApprenticeAdapter>()
        , ApprenticeContract.ApprenticeView {

    companion object {
        fun newInstance(): ApprenticeFragment {
            return ApprenticeFragment()
        }
    }

    /**
     * Sent unchanged as the second argument of every invite_list call.
     */
    var order = 1

    override fun initAdapter(): ApprenticeAdapter = ApprenticeAdapter()

    override fun initPresenter() = ApprenticeContract.ApprenticePresenter(this)

    override fun initData() {
        addHeader(R.layout.header_apprentice_layout)
        mPage = 1
        requestData()
    }

    override fun requestData() {
        mPresenter?.invite_list(mPage, order)
    }

    /**
     * Pull-to-refresh restarts at page 1 with both refreshing flags set false before reloading.
     */
    override fun onRefresh() {
        mPage = 1
        mRefreshing = false
        mRefreshing2 = false
        requestData()
    }

    override fun showData(list: List<ApprenticeBean>?) {
        setData(list)
    }
}
