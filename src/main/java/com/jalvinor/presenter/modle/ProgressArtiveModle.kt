/*
 * Progress-award data: an HTML explanation and ArtiveBean rows, both shown by
 * ProgressActiveActivity.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.bean.ArtiveBean

class ProgressArtiveModle : BaseModle() {
    var activity_explain: String? = null
    var list: List<ArtiveBean>? = null
}
