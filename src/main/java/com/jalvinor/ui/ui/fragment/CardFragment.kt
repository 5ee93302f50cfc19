/*
 * Shows one category of vouchers in a list and lets the user act on a row, depending on the
 * category. newInstance stores a tab index in the arguments. initData turns that index into a
 * category string, gives it to the adapter and asks the presenter for that category. Row button
 * clicks either open the withdraw screen or ask the presenter to claim the voucher.
 * callbackSuccess and showData are presenter callbacks that reload the list or fill it.
 */
package com.jalvinor.ui.ui.fragment

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.presenter.constract.CardContract
import com.jalvinor.presenter.modle.bean.CardBean
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.WithDrawActivity
import com.jalvinor.ui.ui.adapter.CardAdapter

class CardFragment : BaseRecyclerViewFragment<CardContract.CardPresenter, CardBean, CardAdapter>(), CardContract.CardView , BaseQuickAdapter.OnItemChildClickListener{

    /**
     * Category string sent to the presenter and copied to the adapter. It keeps its initial value
     * when the tab index is not 0 to 3 or is missing.
     */
    private var mType = ""
    private lateinit var adpater: CardAdapter

    companion object {
        /**
         * The index is stored under "type", which is the key initData reads back.
         */
        fun newInstance(type: Int): CardFragment {
            return CardFragment().apply {
                val bundle = Bundle().apply {
                    putInt("type", type)
                }
                arguments = bundle
            }
        }
    }

    override fun initAdapter(): CardAdapter {
        adpater = CardAdapter()
        // Registering the fragment here routes the adapter's child-view clicks to
        // onItemChildClick.
        adpater.setOnItemChildClickListener(this)
        return adpater
    }

    override fun initPresenter(): CardContract.CardPresenter? {
        return CardContract.CardPresenter(this)
    }

    override fun initData() {
        // Map the tab index to the voucher category requested from the server
        when(arguments?.getInt("type")){
            0->mType = "now"
            1->mType = "already"
            2->mType = "formerly"
            3->mType = "center"
        }
        // The adapter gets the category before any data arrives, so rows are bound knowing which
        // category they belong to.
        adpater.mType = mType
        requestData()
    }

    override fun requestData() {
        mPresenter?.my_voucher(mType)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // The null check skips a click whose position no longer maps to an item.
        val item = adpater.getItem(position)
        if(item == null)return
        when(view?.id){
            R.id.getCardView->{
                // Only "now" and "center" react to the button; clicks in the other categories do
                // nothing.
                when(mType){
                    "now"->{
                        WithDrawActivity.newInstance(activity!!,item.v_id,item.title)
                    }
                    "center"->{
                        mPresenter?.get_voucher(item.v_id)
                    }
                }
            }
        }
    }

    /**
     * Reloads the list for the current category.
     */
    override fun callbackSuccess() {
        requestData()
    }

    override fun showData(modle: List<CardBean>?) {
        setData(modle)
    }

}
