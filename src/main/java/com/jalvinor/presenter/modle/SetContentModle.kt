package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class SetContentModle : BaseModle() {
    var title: String? = null
    var content: String? = null
}
