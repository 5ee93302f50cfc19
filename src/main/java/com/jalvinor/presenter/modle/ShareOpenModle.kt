/*
 * Share switch flags. share_type defaults to 2 when the response does not supply it.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class ShareOpenModle : BaseModle() {
    //1 时开放复制分享
    var data: Int = 0
    var share_type: Int = 2
}
