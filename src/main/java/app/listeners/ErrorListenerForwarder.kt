/*
 * Passes every error unchanged to the wrapped listener; both branches of the caseIndex switch make
 * the same call, so caseIndex does not change behavior.
 */
package app.listeners

import com.android.volley.Response
import com.android.volley.VolleyError

class ErrorListenerForwarder(val errorListener: Response.ErrorListener, val caseIndex: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?)
    {
        when(caseIndex)
        {
            0 ->
            {
                errorListener.onErrorResponse(error)
            }

            else ->
            {
                errorListener.onErrorResponse(error)
            }
        }
    }
}
