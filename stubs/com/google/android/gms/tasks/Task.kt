// Stands in for Google Play services' Task (com.google.android.gms.tasks), which can't be had here.
package com.google.android.gms.tasks

/** A finished task holding its result; a success listener gets the result when added. */
class Task<T>(private val result: T) {
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        listener.onSuccess(result)
        return this
    }
}
