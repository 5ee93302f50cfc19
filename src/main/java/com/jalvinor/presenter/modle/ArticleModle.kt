/*
 * Mutable holder on BaseModle for a list of ArticleBean entries, with matching a_ and g_ type,
 * title and money fields.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.bean.ArticleBean

class ArticleModle :BaseModle() {


    var batch_share: Int = 0
    var data: List<ArticleBean>? = null
    var share_msg: String? = null
    var a_type: Int = 0
    var a_title: String? = null
    var a_money: String? = null
    var g_type: Int = 0
    var g_title: String? = null
    var g_money: String? = null
    /**
     * Unlike the other string fields, money is non-nullable, so readers need no null check.
     */
    var money: String = ""
    var page: Int = 0
}
