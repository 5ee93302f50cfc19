/*
 * Income record list for one string type, with a header that shows recruit, share and total
 * profit. newInstance puts the type in the arguments; initData reads it, resets to page 1 and
 * requests. The presenter then calls showHeaderData to fill the header and showData to fill the
 * rows. The header view is inflated once and reused on later updates.
 */
package com.jalvinor.ui.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.presenter.constract.RevenueContract
import com.jalvinor.presenter.modle.IncomeRecordModle
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.adapter.IncomeRecordAdapter

class RevenueDetailFragment : BaseRecyclerViewFragment<RevenueContract.RevenuePresenter,
        IncomeRecordModle.DataBean,
        IncomeRecordAdapter>(), RevenueContract.RevenueView {

    /**
     * Guards addHeader so that repeated header callbacks reuse one header view instead of adding
     * another.
     */
    private var hasAddHeader = false
    private lateinit var headerView : View

    private var type : String = ""

    companion object {
        fun newInstance(type : String) : RevenueDetailFragment {
            val fragment =RevenueDetailFragment()
            val bundle = Bundle()
            bundle.putString("TYPE",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initAdapter(): IncomeRecordAdapter = IncomeRecordAdapter()

    override fun initPresenter(): RevenueContract.RevenuePresenter? =
            RevenueContract.RevenuePresenter(this)

    override fun initData() {
        // The string template turns a missing TYPE into the text "null" rather than failing, but
        // arguments!! still throws if no bundle was set.
        type = "${arguments!!.getString("TYPE")}"
        mPage = 1
        requestData()
    }



    override fun showHeaderData(bean: IncomeRecordModle.MoneyBean?) {
        if (bean == null) return
        if (!hasAddHeader) {
            headerView = addHeader(R.layout.layout_wallet_header)
            hasAddHeader = !hasAddHeader
        }
        // Empty or missing profit strings are shown as 0.0.
        headerView.findViewById<TextView>(R.id.recruitView).text = if (TextUtils.isEmpty(bean.profit_recruit)) "0.0" else bean.profit_recruit
        headerView.findViewById<TextView>(R.id.shareView).text = if (TextUtils.isEmpty(bean.profit_share)) "0.0" else bean.profit_share
        headerView.findViewById<TextView>(R.id.totalView).text = if (TextUtils.isEmpty(bean.profit_total)) "0.0" else bean.profit_total
    }


    override fun requestData() {
        mPresenter?.requestData(type,mPage)
    }

    override fun onRefresh() {
        mPage = 1
        mRefreshing = false
        mRefreshing2 = false
        requestData()
    }

    override fun showData(modle: List<IncomeRecordModle.DataBean>?) {
        setData(modle)
    }
}
