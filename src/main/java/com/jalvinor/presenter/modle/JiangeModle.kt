/*
 * Holds one Long interval, and 8 is kept when the response omits it.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class JiangeModle : BaseModle() {
    //弹窗间隔（小时）
    var jiange: Long = 8
}
