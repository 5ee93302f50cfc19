/*
 * Holds one process-wide user record (id, name, header), created lazily on first access, whose
 * fields any caller may read or overwrite.
 */
package com.jalvinor.ui.helper

/**
 * 单例模式
 */
class UserHelper private constructor() {

    /**
     * 用户id
     */
    var  mUserID = ""

    var  mUserName:String? = ""

    var  mUserHeader:String? = ""

    companion object {
        public val instances :UserHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UserHelper() }
    }

}
