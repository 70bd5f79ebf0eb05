/*
 * Base activity whose instances each create their own CommunityProxy at construction.
 */
package com.hyperin.citycon.community.activity

import android.app.Activity
import com.hyperin.citycon.community.CommunityProxy

open class HyperinActivity : Activity() {
    val communityProxy = CommunityProxy()
}
