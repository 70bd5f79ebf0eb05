/*
 * Routes a failed request either to a wrapped error listener or to a plain function. Modes 0, 1
 * and 2 forward the error unchanged. The function constructor fixes the mode at 3, which converts
 * the error with ErrorHandler.toGenericApiError and passes the result to the function.
 */
package app.listeners

import com.android.volley.Response
import com.android.volley.VolleyError
import com.hyperin.hyperinutils.helpers.ErrorHandler

class MobileImagesErrorListener private constructor(val delegate: Any, val caseIndex: Int) : Response.ErrorListener {

    constructor(errorListener: Response.ErrorListener, caseIndex: Int) : this(errorListener as Any, caseIndex)

    constructor(function: (Any) -> Unit) : this(function as Any, 3)

    override fun onErrorResponse(error: VolleyError?) {
        when (caseIndex) {
            0 -> {
                (delegate as Response.ErrorListener).onErrorResponse(error)
            }
            1 -> {
                (delegate as Response.ErrorListener).onErrorResponse(error)
            }
            2 -> {
                (delegate as Response.ErrorListener).onErrorResponse(error)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val errorHandling = delegate as (Any) -> Unit
                // A null error throws here before the function is called.
                errorHandling(ErrorHandler.toGenericApiError(error!!))
            }
        }
    }
}
