/*
 * Wraps one mutable integer state so it can be passed as an event.
 */
package com.jalvinor.base.modle

class RXStateCWJ(state : Int){
    var state = state
}
