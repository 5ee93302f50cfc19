/*
 * Holds money and create_time as strings, both null until assigned.
 */
package com.jalvinor.presenter.modle.bean

class ArtiveBean {
    /**
     * money
     * create_time
     */

    var money: String? = null
    var create_time: String? = null
}
