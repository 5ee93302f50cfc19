/*
 * A global event bus. post pushes any object to the current subscribers, and toFlowable filters
 * events by class. Events posted before subscribing are not replayed.
 */
package com.jalvinor.utils.rx

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

/**
 * 事件总线
 */
object RxBus {
    /**
     * Serialized, so post may be called from several threads.
     */
    private val mBus: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    fun post(o: Any) = mBus.onNext(o)

    fun <T> toFlowable(clazz: Class<T>): Flowable<T> = mBus.ofType(clazz)
}
