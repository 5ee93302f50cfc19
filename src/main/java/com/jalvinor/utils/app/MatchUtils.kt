/*
 * Checks mainland mobile numbers as a 1, then a digit from 3 to 9, then nine digits. Double
 * formatting is forwarded to UType.
 */
package com.jalvinor.utils.app

import com.jalvinor.utils.data.UType

object MatchUtils {

    /**
     * 大陆手机号码
     */
    fun isMoble(mobile: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(mobile)

    fun doubleToString(num: Double) = UType.doubleToString(num)
}
