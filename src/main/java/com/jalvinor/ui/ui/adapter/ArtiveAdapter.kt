/*
 * Renders entries as a time and an amount. When modifyColor is on, larger amounts are marked by
 * setting the money view's selected state.
 */
package com.jalvinor.ui.ui.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.bean.ArtiveBean
import com.jalvinor.ui.R

class ArtiveAdapter : BaseQuickAdapter<ArtiveBean, BaseViewHolder>(R.layout.item_progress_artive_layout, null){

    /**
     * Read on every bind, so changing it affects only rows bound afterwards unless the list is
     * refreshed.
     */
    var modifyColor = false
    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: ArtiveBean) {
        helper.setText(R.id.timeView,item.create_time)

        val view = helper.getView<TextView>(R.id.moneyView)
        view.setText( item.money)
        if (modifyColor){
            // amounts of 20 or more are highlighted
            view.isSelected = item.money!!.toDouble() >= 20
        }


    }
}
