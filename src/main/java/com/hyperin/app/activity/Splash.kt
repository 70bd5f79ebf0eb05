/*
 * Launcher screen: onCreate posts a SwitchRunnable 1500 ms ahead on the main looper, and
 * ScreensTest shows the splash then starting TestingEnvironmentSetupActivity and finishing.
 */
package com.hyperin.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.callbacks.SwitchRunnable
import com.hyperin.hyperinutils.testing.TestingEnvironmentSetupActivity

/** The app's start: the next screen opens when the timer runs. */
class Splash : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Handler(Looper.getMainLooper()).postDelayed(SwitchRunnable(this), 1500)
    }

    fun proceed() {
        startActivity(Intent(this, TestingEnvironmentSetupActivity::class.java))
        // Finishing takes the splash off the back stack.
        finish()
    }
}
