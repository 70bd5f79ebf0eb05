/*
 * Robolectric tests that start the screens and check what they open, show or save. runTimers idles
 * the paused main looper for two seconds, past the 1500 ms delays the screens post. The
 * environment tests answer from a local HttpServer; Volley fetches on its own threads and posts
 * the answer to the main looper, so awaitEnvironments alternates sleeping and idling until the
 * spinner has an adapter.
 */
package app

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.test.platform.app.InstrumentationRegistry
import com.hyperin.app.activity.Splash
import com.hyperin.citycon.community.activity.CityconThankYouView
import com.hyperin.hyperinutils.R
import com.hyperin.hyperinutils.testing.TestingEnvironmentSetupActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Records the intents that a screen starts, as the host hands them to the system. */
class StartedIntents : Instrumentation.ActivityMonitor() {
    val intents = mutableListOf<Intent>()

    /**
     * Returning null lets the start proceed normally; the monitor only keeps the intent.
     */
    override fun onStartActivity(intent: Intent): Instrumentation.ActivityResult? {
        intents += intent
        return null
    }
}

/** Runs the screens' timers. */
fun runTimers() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

/** Lets the environment request reach the screen: its spinner has entries once the answer is shown. */
fun awaitEnvironments(activity: Activity): Spinner {
    val spinner = activity.findViewById<Spinner>(R.id.spinner)
    // After ten seconds it returns the spinner anyway, so a missing answer fails the caller's
    // assertions instead of hanging.
    val deadline = System.currentTimeMillis() + 10_000
    while (spinner.adapter == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        runTimers()
    }
    return spinner
}

/**
 * Labels in adapter order; this throws when no adapter has been set.
 */
fun Spinner.entries() = List(adapter.count) { adapter.getItem(it).toString() }

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private var server: HttpServer? = null

    /** The environment server on the port that the environments_url setting names. */
    private fun serve(environments: String) {
        // Backlog 0 means the system default; each request under /environments.txt gets status 200
        // and the given text.
        server = HttpServer.create(InetSocketAddress("localhost", 8765), 0).apply {
            createContext("/environments.txt") { exchange ->
                val body = environments.toByteArray()
                // The length is the byte count, which differs from the character count for
                // non-ASCII text.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
    }

    @After
    fun stopServer() {
        // Stops at once, so the next test can bind the same port again.
        server?.stop(0)
    }

    @Test
    fun splashProceedsToTheEnvironmentScreen() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        runTimers()
        assertEquals(TestingEnvironmentSetupActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    /**
     * The thank-you timer must start exactly one activity through the monitor, and that activity
     * must be Splash.
     */
    @Test
    fun thankYouStartsTheStackThatTheProxyBuilt() {
        val started = StartedIntents()
        InstrumentationRegistry.getInstrumentation().addMonitor(started)
        Robolectric.buildActivity(CityconThankYouView::class.java).setup()
        runTimers()
        assertEquals(listOf(Splash::class.java.name), started.intents.map { it.component!!.className })
    }

    /**
     * The served list fills the spinner; choosing the third entry and saving must write its name
     * and apiUrl, then finish the screen.
     */
    @Test
    fun environmentsFillTheSpinnerAndSaveStoresTheChosenOne() {
        // the served list ends with a newline, as text files do
        serve(File("stubs/environments.txt").readText())
        val controller = Robolectric.buildActivity(TestingEnvironmentSetupActivity::class.java).setup()
        val activity = controller.get()
        val spinner = awaitEnvironments(activity)
        assertEquals(listOf("Production", "Staging", "Development"), spinner.entries())
        assertTrue(spinner.isEnabled)
        assertTrue(activity.findViewById<Button>(R.id.save).isEnabled)
        assertEquals(View.INVISIBLE, activity.findViewById<ProgressBar>(R.id.progress_circular).visibility)
        // runTimers lets any posted selection callback run before Save is clicked.
        spinner.setSelection(2)
        runTimers()
        activity.findViewById<Button>(R.id.save).performClick()
        // apply() has already updated the in-memory preferences, so the values can be read right
        // after the click.
        val saved = activity.getSharedPreferences(TestingEnvironmentSetupActivity.ENVIRONMENT_PREFERENCES, Activity.MODE_PRIVATE)
        assertEquals("Development", saved.getString("name", null))
        assertEquals("http://localhost:8082/api/", saved.getString("apiUrl", null))
        assertTrue(activity.isFinishing)
    }

    /**
     * The second line has two fields instead of four, so the list fails to parse: the toast says
     * so, and only the default Production remains.
     */
    @Test
    fun aBadEnvironmentListLeavesOnlyTheDefault() {
        serve("Staging,http://localhost:8081/api/,http://localhost:8081/,staging\nBroken,http://localhost:8083/")
        val activity = Robolectric.buildActivity(TestingEnvironmentSetupActivity::class.java).setup().get()
        assertEquals(listOf("Production"), awaitEnvironments(activity).entries())
        assertEquals("Error parsing environments", ShadowToast.getTextOfLatestToast())
    }
}
