/*
 * Formats a double with exactly two decimals, so 1.5 gives "1.50".
 */
package com.jalvinor.utils.data

import java.text.DecimalFormat

object UType {
    /**
     * 类型转换
     *
     * @param num
     */

    fun doubleToString(num: Double): String {
        return DecimalFormat("0.00").format(num)
    }
}
