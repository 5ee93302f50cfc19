/*
 * Item holder whose constructors set title plus content, resId or the isColor flag; other fields
 * keep null, 0 or false.
 */
package com.jalvinor.presenter.modle.bean

class UserItemBean {
    var title: String? = null
    var content: String? = null
    var resId: Int = 0

    var isColor: Boolean = false
    /**
     * id
     * create_time
     * title
     * content
     */


    var id: Int = 0
    var create_time: String? = null


    constructor()

    constructor(title: String, content: String) {
        this.title = title
        this.content = content
    }

    /**
     * An Int second argument picks this overload; a String picks the content one.
     */
    constructor(title: String, resId: Int) {
        this.title = title
        this.resId = resId
    }

    constructor(title: String, content: String, color: Boolean) {
        this.title = title
        this.content = content
        isColor = color
    }
}
