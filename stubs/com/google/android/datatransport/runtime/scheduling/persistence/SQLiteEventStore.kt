// Stand-in for the data-transport runtime's event store (the served one keeps Function package-private
// and can't be built from outside): the counts of dropped events by log source and reason.
package com.google.android.datatransport.runtime.scheduling.persistence

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/** The event store that the data-transport runtime hands in. */
interface EventStore {
    /** Removes the events that are too old and answers how many went. */
    fun cleanUp(): Int
}

interface ClientHealthMetricsStore {
    fun recordLogEventDropped(eventsDroppedCount: Long, reason: LogEventDropped.Reason, logSource: String)
    fun loadClientMetrics(): Map<Pair<String, LogEventDropped.Reason>, Long>
}

class SQLiteEventStore : ClientHealthMetricsStore {
    /** The form of the callbacks that the store hands its cursors to. */
    interface Function<T, U> {
        fun apply(input: T): U
    }

    /**
     * Kept in memory, not in SQLite as the real store does.
     */
    private val dropped = mutableMapOf<Pair<String, LogEventDropped.Reason>, Long>()

    override fun recordLogEventDropped(eventsDroppedCount: Long, reason: LogEventDropped.Reason, logSource: String) {
        dropped.merge(logSource to reason, eventsDroppedCount, Long::plus)
    }

    override fun loadClientMetrics() = dropped.toMap()
}
