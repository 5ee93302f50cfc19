package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class SignModle : BaseModle() {
    //今日是否已签到 1 是
    var sign_type: Int = 0
    var sign_days: Int = 0
    var money: String? = null
}
