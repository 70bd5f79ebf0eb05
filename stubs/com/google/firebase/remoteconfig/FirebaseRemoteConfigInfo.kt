// Stand-in for Firebase Remote Config's info type (firebase-config is not served).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigInfo
