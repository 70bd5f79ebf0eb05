/*
 * Turns a failed request into a user API error with ErrorHandler.toUserApiError and hands it to
 * errorHandler. Mode 0 also logs the failure and prints the stack trace. Other modes pass true as
 * the second argument. Both modes throw on a null error.
 */
package app.listeners

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import com.hyperin.hyperinutils.helpers.ErrorHandler

class TokenRefreshErrorListener(val errorHandler: (Any) -> Unit, val caseIndex: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        when (caseIndex) {
            0 -> {
                Log.e("Error", "Failed to complete token refresh")
                error!!.printStackTrace()
                errorHandler(ErrorHandler.toUserApiError(error))
            }
            else -> {
                errorHandler(ErrorHandler.toUserApiError(error!!, true))
            }
        }
    }
}
