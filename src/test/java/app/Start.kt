package app

import androidx.test.platform.app.InstrumentationRegistry
import com.hyperin.app.activity.Splash
import com.hyperin.citycon.community.activity.CityconThankYouView
import com.hyperin.hyperinutils.testing.TestingEnvironmentSetupActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The app's start under its host, Robolectric (see README): the launcher screen, the screen it opens
 * with the environments served on localhost, and the thank-you screen's stack. Not part of the tests.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun splash() {
        // Each step is printed rather than asserted.
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        println("Started ${splash.javaClass.name}")
        runTimers()
        val next = shadowOf(splash).nextStartedActivity
        println("Opened ${next.component!!.className}")
        // Starting with the intent the splash started gives this screen the same extras.
        val screen = Robolectric.buildActivity(TestingEnvironmentSetupActivity::class.java, next).setup().get()
        println("Environments in the spinner: ${awaitEnvironments(screen).entries()}")
        // Printed only when a toast was shown, as after a failed or bad environment load.
        ShadowToast.getTextOfLatestToast()?.let { println("Shown: $it") }
    }

    @Test
    fun thankYou() {
        val started = StartedIntents()
        // Added before the screen starts so the stack's intents are recorded.
        InstrumentationRegistry.getInstrumentation().addMonitor(started)
        Robolectric.buildActivity(CityconThankYouView::class.java).setup()
        println("Started ${CityconThankYouView::class.java.name}")
        runTimers()
        println("Its stack started: ${started.intents}")
    }
}
