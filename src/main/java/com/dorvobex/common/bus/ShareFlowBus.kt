/*
 * Keeps one shared flow per key, a Class or a String, so publishers and observers holding an equal
 * key meet on the same flow. Plain flows replay nothing, so a value emitted while nobody collects
 * is lost. Sticky flows replay the latest value to each new collector. The on methods expose these
 * same cached flows as LiveData for lifecycle-aware observers.
 */
package com.dorvobex.common.bus

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object ShareFlowBus {

    /**
     * Holds the plain flows. Each has one extra buffer slot with DROP_OLDEST, so emit never
     * suspends and a slow collector loses its oldest pending value instead.
     */
    private var events: ConcurrentHashMap<Any, MutableSharedFlow<Any>> = ConcurrentHashMap()
    /**
     * Kept apart from events, so the same key names two different flows: a plain one and a sticky
     * one.
     */
    private var stickyEvent: ConcurrentHashMap<Any, MutableSharedFlow<Any>> = ConcurrentHashMap()

    fun <T> with(objectKey: Class<T>): MutableSharedFlow<T> {
        if (!events.containsKey(objectKey)) {
            events[objectKey] =
                MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
        return events[objectKey] as MutableSharedFlow<T>
    }

    fun <T> with(objectKey: String): MutableSharedFlow<T> {
        if (!events.containsKey(objectKey)) {
            events[objectKey] =
                MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
        return events[objectKey] as MutableSharedFlow<T>
    }

    fun <T> withSticky(objectKey: Class<T>): MutableSharedFlow<T> {
        if (!stickyEvent.containsKey(objectKey)) {
            stickyEvent[objectKey] =
                MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
        return stickyEvent[objectKey] as MutableSharedFlow<T>
    }

    fun <T> withSticky(objectKey: String): MutableSharedFlow<T> {
        if (!stickyEvent.containsKey(objectKey)) {
            stickyEvent[objectKey] =
                MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
        return stickyEvent[objectKey] as MutableSharedFlow<T>
    }

    fun <T> on(objectKey: Class<T>): LiveData<T> {
        // Each call wraps the cached flow again, so every LiveData for one key sees the same
        // emissions.
        return with(objectKey).asLiveData()
    }

    fun <T> on(objectKey: String): LiveData<T> {
        return with<T>(objectKey).asLiveData()
    }

    fun <T> onSticky(objectKey: Class<T>): LiveData<T> {
        return withSticky(objectKey).asLiveData()
    }

    fun <T> onSticky(objectKey: String): LiveData<T> {
        return withSticky<T>(objectKey).asLiveData()
    }
}
