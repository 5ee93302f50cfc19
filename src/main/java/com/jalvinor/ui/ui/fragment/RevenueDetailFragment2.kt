/*
 * Second income record screen, where a clickable header with share and recruit totals sits above a
 * paged list of ListBean rows. initData adds the header, resets to page 1 and requests data. The
 * presenter returns one IncomeRecordModle2 whose totals fill the header and whose list feeds the
 * rows.
 */
package com.jalvinor.ui.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.presenter.constract.RevenueContract2
import com.jalvinor.presenter.modle.IncomeRecordModle2
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.WalletActivity
import com.jalvinor.ui.ui.adapter.IncomeRecordAdapter2

class RevenueDetailFragment2 : BaseRecyclerViewFragment<RevenueContract2.RevenuePresenter,
        IncomeRecordModle2.ListBean,IncomeRecordAdapter2>(), RevenueContract2.RevenueView {


    companion object {
        fun newInstance() : RevenueDetailFragment2 =RevenueDetailFragment2()

    }

    /**
     * Set in initData; because it is lateinit, showData called before initData would throw.
     */
    private lateinit var headerView : View

    override fun initAdapter(): IncomeRecordAdapter2 = IncomeRecordAdapter2()

    override fun initPresenter(): RevenueContract2.RevenuePresenter? =
            RevenueContract2.RevenuePresenter(this)

    override fun initData() {
        mPage = 1
        headerView = addHeader(R.layout.layout_wallet_header2)
        headerView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Tapping the header opens WalletActivity; activity!! throws if the fragment is
                // detached.
                WalletActivity.newInstance(activity!!)
            }

        })
        requestData()
    }

    override fun requestData() {
        mPresenter?.requestData(mPage)
    }


    override fun onRefresh() {
        // Refresh goes back to page 1, so the header refill and the first-page placeholder rule
        // apply again.
        mPage = 1
        mRefreshing = false
        mRefreshing2 = false
        requestData()
    }

    override fun showData(modle: IncomeRecordModle2) {

        // Missing or empty totals are shown as 0.0; count_all goes into recruitView.
        headerView.findViewById<TextView>(R.id.shareView).text = if (TextUtils.isEmpty(modle.share_all)) "0.0" else modle.share_all
        headerView.findViewById<TextView>(R.id.recruitView).text = if (TextUtils.isEmpty(modle.count_all)) "0.0" else modle.count_all

        var list = modle.list

        // On the first page an empty result is shown as a single placeholder entry
        if (list.isNullOrEmpty() && mPage == 1) {
            val bean = IncomeRecordModle2.ListBean()
            bean.time = "0"
            list = arrayListOf(bean)
        }

        setData(list,false)
    }
}
