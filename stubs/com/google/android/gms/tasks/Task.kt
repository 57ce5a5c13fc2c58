// Stand-in for Play services tasks: a task that has its result at once.
package com.google.android.gms.tasks

interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

class Task<T>(private val result: T) {

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        listener.onSuccess(result)
        return this
    }
}
