// Stand-in for Firebase Performance's remote config manager (firebase-perf is not served): keeps the
// activation result it is handed.
package com.google.firebase.perf.config

class RemoteConfigManager {
    var activated: Boolean? = null
        private set

    companion object {
        fun a(manager: RemoteConfigManager, activated: Boolean?) {
            manager.activated = activated
        }
    }
}
