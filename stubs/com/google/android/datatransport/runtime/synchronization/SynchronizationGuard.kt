// Stand-in for the data-transport runtime's synchronization guard: the form of a critical section.
package com.google.android.datatransport.runtime.synchronization

/**
 * Lacks runCriticalSection, unlike the runtime's guard.
 */
interface SynchronizationGuard {
    fun interface CriticalSection<T> {
        fun execute(): T
    }
}
