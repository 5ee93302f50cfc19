/*
 * Extends BaseModle with a nullable list of UserItemBean entries, null until assigned.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.bean.UserItemBean

class DynamicsModle :BaseModle() {
    var data: List<UserItemBean>? = null
}
