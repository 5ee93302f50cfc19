/*
 * Binds each UserItemBean to an item_user_layout row, filling the title and content views and
 * opening ContentDetailActivity with the item's title and id when the content layout is tapped.
 */
package com.jalvinor.ui.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.bean.UserItemBean
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.ContentDetailActivity

class UserItemAdapter : BaseQuickAdapter<UserItemBean, BaseViewHolder>(R.layout.item_user_layout) {

    override fun convert(helper: BaseViewHolder, item: UserItemBean?) {
        helper.setText(R.id.titleView, item?.title)
                .setText(R.id.contentView, item?.content)
        helper.getView<View>(R.id.contentLayout).setOnClickListener {
            ContentDetailActivity.newInstance(mContext, item?.title, item?.id)
        }
    }
}
