/*
 * Relays each error to the wrapped listener with the same call for every caseIndex value; unlike
 * the nullable variants, onErrorResponse here takes a non-null VolleyError.
 */
package app.listeners

import com.android.volley.Response
import com.android.volley.VolleyError

class ErrorListenerRelay(val errorListener: Response.ErrorListener, val caseIndex: Int) : Response.ErrorListener
{
    override fun onErrorResponse(error: VolleyError)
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
