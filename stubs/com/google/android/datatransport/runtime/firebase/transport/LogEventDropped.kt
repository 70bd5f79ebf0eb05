// Stand-in for the data-transport runtime's dropped-event record: the reason an event was dropped.
package com.google.android.datatransport.runtime.firebase.transport

class LogEventDropped {
    /**
     * Only one reason here; the runtime's own Reason enum has several.
     */
    enum class Reason { MAX_RETRIES_REACHED }
}
