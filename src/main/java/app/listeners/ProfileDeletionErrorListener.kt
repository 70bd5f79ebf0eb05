/*
 * Forwards a failed request to the wrapped listener. For any caseIndex other than 0 it first logs
 * the HTTP status code, which prints as null when the error or its network response is absent.
 */
package app.listeners

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

class ProfileDeletionErrorListener(val errorListener: Response.ErrorListener, val caseIndex: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        when (caseIndex) {
            0 -> {
                errorListener.onErrorResponse(error)
            }
            else -> {
                Log.d("Loyalty profile", "user profile deletion failed with code ${error?.networkResponse?.statusCode}")
                errorListener.onErrorResponse(error)
            }
        }
    }
}
