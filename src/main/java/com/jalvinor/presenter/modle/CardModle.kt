/*
 * Extends BaseModle with one mutable list of CardBean entries, null until assigned.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.bean.CardBean

class CardModle :BaseModle() {

    var data: List<CardBean>? = null

}
