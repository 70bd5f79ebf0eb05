package com.hyperin.hyperinutils.data

import com.android.volley.Response

object ShoppingCenterWebservice {
    /**
     * This object is shared by the whole process, so tests that change it must leave it reset.
     */
    var isLoading = false

    /** The listeners waiting for the shopping-center load under way. */
    val pendingListeners = mutableListOf<Pair<Response.Listener<Any>, Response.ErrorListener>>()
}
