/*
 * Binds contest leaderboard rows. A row whose money is empty shows a no-data placeholder instead.
 * Every other row gets a background colour that alternates by position, a circular avatar, the
 * user id, a rank, a count and the money text.
 */
package com.jalvinor.ui.ui.adapter

import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.modle.ContestModle
import com.jalvinor.ui.R

class ContestAdapter : BaseQuickAdapter<ContestModle.ListBean, BaseViewHolder>(R.layout.item_contest_layout, null) {

    /**
     * Context.getColor(int) is only available from API 23, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder, item: ContestModle.ListBean) {
        val rootLayout = helper.getView<View>(R.id.rootLayout)
        if (TextUtils.isEmpty(item.money)) {
            rootLayout.visibility = View.GONE
            helper.getView<View>(R.id.nodataLayout).visibility = View.VISIBLE
            // Returning here leaves the avatar and text views unbound for placeholder rows.
            return
        } else {
            rootLayout.visibility = View.VISIBLE
            helper.getView<View>(R.id.nodataLayout).visibility = View.GONE
            // Even positions get white and odd ones colorLine, so positions 0, 1, 2 give white,
            // colorLine, white.
            when (helper.adapterPosition % 2) {
                0 -> {
                    rootLayout.setBackgroundColor(mContext.getColor(R.color.white))
                }
                1 -> {
                    rootLayout.setBackgroundColor(mContext.getColor(R.color.colorLine))
                }
            }
        }
        GlideUtils.loadCircleImage(mContext, item.head_avatar, helper.getView(R.id.iv_head_avatar))
        // The rank shown is the zero-based layout position, so the first row displays 0.
        helper.setText(R.id.tv_user_id, item.user_id.toString())
                .setText(R.id.rankView, helper.layoutPosition.toString() + "")
                .setText(R.id.tv_num, item.num.toString())
                .setText(R.id.tv_money, item.money)

    }
}
