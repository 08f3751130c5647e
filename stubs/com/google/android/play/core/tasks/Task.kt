// Stand-in for Google Play core's Task (com.google.android.play.core.tasks), as the in-app update stand-in returns it.
package com.google.android.play.core.tasks

import android.os.Handler
import android.os.Looper

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

/** An already finished task; listeners hear its outcome on the main thread, as Play delivers it. */
class Task<T> private constructor(private val result: T?, private val failure: Exception?) {

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        if (failure == null) main.post { listener.onSuccess(result as T) }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        failure?.let { e -> main.post { listener.onFailure(e) } }
        return this
    }

    companion object {
        private val main by lazy { Handler(Looper.getMainLooper()) }

        fun <T> forResult(result: T): Task<T> = Task(result, null)

        fun <T> forFailure(e: Exception): Task<T> = Task(null, e)
    }
}
