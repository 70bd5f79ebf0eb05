/*
 * Runs one of four actions, chosen when the object is constructed. Each constructor fixes a kind
 * code, and run() switches on it: 1 calls Splash.proceed, 2 builds and launches an activity stack,
 * 0 forwards a query callback, and any other code runs a failable runnable.
 */
package app.callbacks

import android.app.TaskStackBuilder

import androidx.room.f_2

import com.hyperin.app.activity.Splash
import com.hyperin.citycon.community.activity.CityconThankYouView
import com.hyperin.citycon.community.activity.HyperinActivity

import org.apache.commons.lang3.Functions

// kind selects how the wrapped object is run
class SwitchRunnable private constructor(val kind: Int, val `object`: Any) : Runnable {
    constructor(`object`: Splash) : this(1, `object`)
    constructor(`object`: CityconThankYouView) : this(2, `object`)
    constructor(`object`: f_2) : this(0, `object`)
    constructor(`object`: Functions.FailableRunnable<*>) : this(3, `object`)

    override fun run() {
        when(kind){
            1 -> (`object` as Splash).proceed()
            2 -> {
                // The view is used as a HyperinActivity. The community proxy adds the stack
                // entries to the builder, and this must happen before startActivities launches
                // them.
                val activity: HyperinActivity = `object` as CityconThankYouView
                val builder = TaskStackBuilder.create(activity)
                activity.communityProxy.addStackAfterWelcomeToCommunity(builder, activity)
                builder.startActivities()
            }
            // Only the f_2 constructor sets kind 0.
            0 -> {
                val queryEvent = `object` as f_2
                queryEvent.b.onQuery(queryEvent.c, queryEvent.d)
            }
            else -> {
                // Functions.run rethrows any failure from the runnable unchecked, so a checked
                // exception still escapes run().
                @Suppress("UNCHECKED_CAST")
                Functions.run(`object` as Functions.FailableRunnable<Throwable>)
            }
        }
    }
}
