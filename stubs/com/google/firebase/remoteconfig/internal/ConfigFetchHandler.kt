// Stand-in for Firebase Remote Config's fetch handler (firebase-config is not served): the type of its
// fetch response only.
package com.google.firebase.remoteconfig.internal

class ConfigFetchHandler {
    class FetchResponse
}
