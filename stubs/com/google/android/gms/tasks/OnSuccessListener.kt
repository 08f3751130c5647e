// Stands in for Google Play services' OnSuccessListener (com.google.android.gms.tasks), which can't be had here.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
