/*
 * Mutable record holder: v_id defaults to 0, string fields stay null until set.
 */
package com.jalvinor.presenter.modle.bean

class CardBean {
    /**
     * v_id
     * expire_time
     * title
     * content
     * ico
     */

    var v_id: Int = 0
    var expire_time: String? = null
    var title: String? = null
    var content: String? = null
    var ico: String? = null
}
