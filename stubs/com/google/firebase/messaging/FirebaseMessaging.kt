// Stand-in for Firebase Cloud Messaging (the served artifact lacks these members): only what the
// app's callbacks call, each keeping what it is handed so that a caller can see it.
package com.google.firebase.messaging

class FirebaseMessaging {
    var isAutoInitEnabled = true
    /**
     * A plain field here; the real getToken() returns a Task.
     */
    var token: String? = null
        private set

    /** A new token was issued. */
    fun f(token: String) {
        this.token = token
    }
}

/** The topics syncer. */
class h_2 {
    var syncStarted = false
        private set

    /** Starts the topics sync. */
    fun g() {
        syncStarted = true
    }
}

class j_2 {
    /** A request to bind to the messaging service. */
    class a_2 {
        var finished = false
            private set

        /** Finishes the bind request. */
        fun a() {
            finished = true
        }
    }
}
