// Stand-in for Crashlytics' deferred native component proxy (the served crashlytics lacks a()): keeps
// the native component once its provider is handed in.
package com.google.firebase.crashlytics.internal

import com.google.firebase.inject.Provider

class CrashlyticsNativeComponentDeferredProxy {
    var availableNativeComponent: Any? = null
        private set

    companion object {
        fun a(proxy: CrashlyticsNativeComponentDeferredProxy, provider: Provider<Any?>) {
            proxy.availableNativeComponent = provider.get()
        }
    }
}
