/*
 * Extends BaseModle with one mutable list of ApprenticeBean entries, null until assigned.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.bean.ApprenticeBean

class ApprenticeModle : BaseModle() {

    var data: List<ApprenticeBean>? = null

}
