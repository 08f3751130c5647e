// Stands in for Google Play services' Task (com.google.android.gms.tasks), which can't be had here.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

/**
 * A task that ends once, with a result or a failure; listeners added before then wait for it. A
 * finished task is built from its result; a success listener added to it gets the result at once.
 */
class Task<T> internal constructor() {
    private var done = false
    private var result: T? = null
    private var failure: Exception? = null
    private val pending = mutableListOf<() -> Unit>()

    constructor(result: T) : this() {
        complete { result }
    }

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = whenDone {
        @Suppress("UNCHECKED_CAST")
        if (failure == null) listener.onSuccess(result as T)
    }

    /** Runs on the given executor once the task succeeds; never after a failure. */
    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>): Task<T> = whenDone {
        @Suppress("UNCHECKED_CAST")
        if (failure == null) executor.execute { listener.onSuccess(result as T) }
    }

    /** Runs once the task fails; never after a success. */
    fun addOnFailureListener(listener: OnFailureListener): Task<T> = whenDone {
        failure?.let { listener.onFailure(it) }
    }

    /** Runs on the main thread once the task ends, whether it succeeded or failed. */
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = whenDone {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
    }

    /** Runs the work and ends the task with its result, or with what it threw. */
    internal fun complete(work: () -> T) {
        val r = runCatching(work)
        val waiting = synchronized(this) {
            result = r.getOrNull()
            failure = r.exceptionOrNull()?.let { it as? Exception ?: RuntimeException(it) }
            done = true
            pending.toList().also { pending.clear() }
        }
        waiting.forEach { it() }
    }

    private fun whenDone(action: () -> Unit): Task<T> {
        val now = synchronized(this) {
            if (!done) pending += action
            done
        }
        if (now) action()
        return this
    }
}
