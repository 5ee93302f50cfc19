/*
 * Mutable integer event; BaseObserver posts it with state 10.
 */
package com.jalvinor.base.modle

class RXURLCWJ(state : Int){
    var state = state
}
