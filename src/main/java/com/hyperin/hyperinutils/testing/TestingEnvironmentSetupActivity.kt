/*
 * Screen where a tester picks a server environment and saves it to private preferences. onCreate
 * wires Save, then queues a Volley GET of environments_url whose answer goes to
 * MultiModeDispatcher and whose failure is toasted; ScreensTest shows the answer filling the
 * spinner. The spinner listener sets chosenEnvironment to environments[position], and Save writes
 * that choice.
 */
package com.hyperin.hyperinutils.testing

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.Toast
import app.callbacks2.MultiModeDispatcher
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.hyperin.hyperinutils.R

/** Lets a tester choose the server environment that the app talks to. */
class TestingEnvironmentSetupActivity : Activity() {
    class Environment(val name: String, val apiUrl: String, val webUrl: String, val apiKey: String)

    val environments = mutableListOf<Environment>()
    /**
     * Read from the default_environment array on first .value, once resources are available; the
     * array needs four items, in name, apiUrl, webUrl, apiKey order.
     */
    val defaultEnvironment = lazy {
        resources.getStringArray(R.array.default_environment).let { Environment(it[0], it[1], it[2], it[3]) }
    }
    var chosenEnvironment: Environment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.testing_environment_setup)
        findViewById<Button>(R.id.save).setOnClickListener {
            // With nothing chosen nothing is written, yet the screen still finishes.
            chosenEnvironment?.let {
                getSharedPreferences(ENVIRONMENT_PREFERENCES, MODE_PRIVATE).edit()
                    .putString("name", it.name)
                    .putString("apiUrl", it.apiUrl)
                    .putString("webUrl", it.webUrl)
                    .putString("apiKey", it.apiKey)
                    .apply()
            }
            finish()
        }
        Volley.newRequestQueue(this).add(StringRequest(
            getString(R.string.environments_url),
            MultiModeDispatcher(this),
            Response.ErrorListener { showError(it.toString()) }
        ))
    }

    fun onEnvironmentsLoaded() {
        Log.d("Testing environment", "Environments loaded from server")
    }

    fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Preferences file name; ScreensTest reads the saved values back from it.
         */
        const val ENVIRONMENT_PREFERENCES = "environment"
    }
}
