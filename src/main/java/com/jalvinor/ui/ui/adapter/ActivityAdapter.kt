/*
 * Binds each ad-config entry to a card that shows its title and message, and turns a tap on the
 * card into navigation. The entry's numeric type picks the destination.
 */
package com.jalvinor.ui.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.ui.R
import com.jalvinor.ui.TransmitActivity
import com.jalvinor.ui.ui.ContestActivity
import com.jalvinor.ui.ui.MyCardActivity
import com.jalvinor.ui.ui.ProgressActiveActivity
import com.jalvinor.ui.ui.RiceTreeActivity
import com.jalvinor.ui.web.WebActivity

class ActivityAdapter : BaseQuickAdapter<AdConfigModle.ListBean, BaseViewHolder>(R.layout.item_activity_layout, null) {
    override fun convert(helper: BaseViewHolder, item: AdConfigModle.ListBean) {
        helper.setText(R.id.titleView, item.title)
                .setText(R.id.msgView, item.msg)


        helper.getView<View>(R.id.rootLayout).setOnClickListener {
            // Codes 99 to 103 each open one fixed native screen. Any other value, including codes
            // this adapter does not know, opens item.url in the web screen, so no click goes
            // unhandled.
            when (item.type) {
                99 -> MyCardActivity.newInstance(mContext)
                100 -> ContestActivity.newInstance(mContext)
                101 -> ProgressActiveActivity.newInstance(mContext)
                102 -> TransmitActivity.newInstance(mContext)
                103 -> RiceTreeActivity.newInstance(mContext)
                else -> WebActivity.newInstance(mContext, item.url)
            }
        }

    }
}
