// Stand-in for Crashlytics' task helpers (the served crashlytics lacks them): pass a finished task's
// result, or its failure, on to a TaskCompletionSource.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

@Suppress("UNCHECKED_CAST")
object Utils {
    /** A later outcome of the source is ignored. */
    fun a(source: TaskCompletionSource<*>, task: Task<*>): Any? {
        val target = source as TaskCompletionSource<Any?>
        if (task.isSuccessful) target.trySetResult(task.result) else target.trySetException(task.exception!!)
        return null
    }

    fun b(source: TaskCompletionSource<*>, task: Task<*>): Any? {
        val target = source as TaskCompletionSource<Any?>
        if (task.isSuccessful) target.setResult(task.result) else target.setException(task.exception!!)
        return null
    }
}
