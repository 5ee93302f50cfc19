package com.jalvinor.base.modle

class RXStateCWJ(state : Int){
    var state1  = state
}
