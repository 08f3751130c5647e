// Stands in for Google Play services' OnFailureListener (com.google.android.gms.tasks), which can't be had here.
package com.google.android.gms.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
