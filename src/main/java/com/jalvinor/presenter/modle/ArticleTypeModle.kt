/*
 * Extends BaseModle with a nullable list of DataBean entries, each pairing an integer category_id
 * with a name.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class ArticleTypeModle : BaseModle() {

    var data: List<DataBean>? = null

    class DataBean {
        var category_id: Int = 0
        var name: String? = null

        constructor(category_id: Int, name: String?) {
            this.category_id = category_id
            this.name = name
        }

        /**
         * Leaves category_id at 0 and name null, so an instance can be built before its values are
         * set.
         */
        constructor() {}
    }
}
