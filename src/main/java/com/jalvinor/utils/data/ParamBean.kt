/*
 * Holds one request key-value pair; neither constructor sets time, and reading any unset lateinit
 * field throws.
 */
package com.jalvinor.utils.data

/**
 * purpose:发送网络请求的键值对
 */

class ParamBean {
    lateinit var paramKey: String
    lateinit var paramValue: String
    lateinit var time: String

    constructor()

    constructor(paramKey: String, paramValue: String) {
        this.paramKey = paramKey
        this.paramValue = paramValue
    }
}
