/*
 * Renders one apprentice row with a circular avatar and text for id, mobile, bonus and profit.
 * Every value is read straight from the bean, and the row has no click handling.
 */
package com.jalvinor.ui.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.modle.bean.ApprenticeBean
import com.jalvinor.ui.R
import com.jalvinor.utils.app.MatchUtils

class ApprenticeAdapter : BaseQuickAdapter<ApprenticeBean, BaseViewHolder>
(R.layout.item_apprentice_layout, null) {


    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, bean: ApprenticeBean) {
        GlideUtils.loadCircleImage(mContext, bean.head_avatar, helper.getView(R.id.headerImageView))
        // A bonus_amount that parses to exactly 0.0 shows a fixed label instead of an amount. Any
        // other non-null value is printed with the currency suffix.
        helper.setText(R.id.userIdView, bean.user_id.toString() + "")
                .setText(R.id.tv_mobile, bean.mobile.toString() + "")
                .setText(R.id.tv_bonus_grant, if (bean.bonus_amount  != null&&bean.bonus_amount!!.toDouble() == 0.0) "已发完" else bean.bonus_amount.toString() + "元")
                .setText(R.id.tv_bonus_amount, bean.bonus_grant.toString() + "元")
        if (bean.profit_total!=null) {
            val profitTotal = bean.profit_total!!.toDouble()
            // Totals above 400 are capped in the text, so 512.3 shows as the "400+" label. A total
            // of exactly 400 is not over the limit and is formatted by MatchUtils.
            helper.setText(R.id.profit_totalView,
                    if (profitTotal > 400) "400+元" else MatchUtils.doubleToString(profitTotal) + "元")
        }

    }


}
