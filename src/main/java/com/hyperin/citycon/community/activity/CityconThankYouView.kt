package com.hyperin.citycon.community.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.callbacks.SwitchRunnable

/** Thanks the user for joining the community, then builds and opens the screens that follow. */
class CityconThankYouView : HyperinActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen test expects the stack started after this delay to hold only the launch
        // intent.
        Handler(Looper.getMainLooper()).postDelayed(SwitchRunnable(this), 1500)
    }
}
