/*
 * Defines the integer constants 1 to 25 as named vals on a singleton; each value equals its name's
 * suffix, and type_13 sitting after type_16 does not change its value.
 */
package com.jalvinor.base.config

object MobclickAgentHelper {
    val type_1 = 1
    val type_2 = 2
    val type_3 = 3
    val type_4 = 4
    val type_5 = 5
    val type_6 = 6
    val type_7 = 7
    val type_8 = 8
    val type_9 = 9
    val type_10 = 10
    val type_11 = 11
    val type_12 = 12
    val type_14 = 14
    val type_15 = 15
    val type_16 = 16
    val type_13 = 13
    val type_17 = 17
    val type_18 = 18
    val type_19 = 19
    val type_20 = 20
    val type_21 = 21
    val type_22 = 22
    val type_23 = 23
    val type_24 = 24
    val type_25 = 25
}
