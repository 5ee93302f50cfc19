// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves: the item type BaseMultiItemQuickAdapter picks layouts by.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
