package com.hyperin.citycon.community

import android.app.Activity
import android.app.TaskStackBuilder

class CommunityProxy {
    /** The app's own start follows the welcome to the community. */
    fun addStackAfterWelcomeToCommunity(builder: TaskStackBuilder, activity: Activity) {
        // Throws if the package has no launch intent; in the tests this intent opens Splash.
        builder.addNextIntent(activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!)
    }
}
