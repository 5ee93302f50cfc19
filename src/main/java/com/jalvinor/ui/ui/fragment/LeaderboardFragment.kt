/*
 * Shows a ranking list in one of two modes chosen by the "TYPE" argument. Mode 0 asks for "income"
 * and adds a header showing the current user's avatar, name, phone and total profit. Mode 1 asks
 * for "gymnasiums" and has no header. initData picks the mode and requests data. The presenter
 * returns a SeniorityModle to showData, which fills the header in mode 0 and then passes the list
 * to the adapter.
 */
package com.jalvinor.ui.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.constract.LeaderboardContract
import com.jalvinor.presenter.modle.SeniorityModle
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.adapter.SeniorityAdapter

class LeaderboardFragment : BaseRecyclerViewFragment<LeaderboardContract.LeaderboardPresenter,SeniorityModle.ListBean,SeniorityAdapter>(), LeaderboardContract.LeaderboardView {

    private var type = 0
    /**
     * Stays null for any TYPE other than 0 or 1, and in that case requestData sends nothing.
     */
    private var requetType:String? = null
    private lateinit var headerView:View
    private lateinit var adapter:SeniorityAdapter

    companion object {
        fun newInstance(type:Int): LeaderboardFragment {
            return LeaderboardFragment().apply {
                val bundle = Bundle().apply {
                    putInt("TYPE",type)
                }
                arguments = bundle
            }
        }
    }

    override fun initAdapter(): SeniorityAdapter {
        adapter = SeniorityAdapter()
        return adapter
    }

    override fun initPresenter(): LeaderboardContract.LeaderboardPresenter? {
        return LeaderboardContract.LeaderboardPresenter(this)
    }

    override fun initData() {
        // Uses !!, so the arguments must have been set, as newInstance does.
        type = arguments!!.getInt("TYPE")
        when(type){
            0->{
                requetType = "income"
                // The header is inflated only in mode 0. showData touches headerView only when
                // type is 0, which keeps the lateinit from being read while unset.
                headerView = addHeader(R.layout.layout_rank_header)
            }
            1->{
                requetType = "gymnasiums"
            }
        }
        requestData()
    }

    /**
     * Resets the base class's mPage and mRefreshing before reloading. The request itself takes
     * only the category string.
     */
    override fun onRefresh() {
        mPage = 0
        mRefreshing = false
        requestData()
    }
    override fun requestData() {
        requetType?.let {
            mPresenter?.requestData(it)
        }

    }

    @SuppressLint("SetTextI18n")
    override fun showData(modle: SeniorityModle) {
        if(type == 0){
            val userinfo = modle.userinfo
            GlideUtils.loadCircleImage(activity,userinfo?.head_avatar,headerView.findViewById(R.id.userImageView))
            // Falls back to "ID:" plus user_id when the nickname is empty or null.
            headerView.findViewById<TextView>(R.id.nickTextView).text = if(TextUtils.isEmpty(userinfo?.wechat_nick_name))"ID:${userinfo?.user_id}" else userinfo?.wechat_nick_name
            headerView.findViewById<TextView>(R.id.phoneTextView).text = "手机号："+userinfo?.mobile
            // An empty or null profit shows "0.00元". Otherwise the value is shown with the same
            // suffix.
            headerView.findViewById<TextView>(R.id.moneyView).text = if(TextUtils.isEmpty(userinfo?.profit_total))"0.00元" else "${userinfo?.profit_total}元"
        }
        // The adapter gets the category before setData, so rows are bound according to the mode.
        adapter.requetType  = requetType
        setData(modle.list,false)
    }

}
