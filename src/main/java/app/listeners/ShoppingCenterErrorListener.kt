/*
 * Forwards a failed request to the wrapped listener. With caseIndex 1 it also resets the shared
 * ShoppingCenterWebservice.isLoading flag and fails every listener held in pendingListeners.
 */
package app.listeners

import com.android.volley.Response
import com.android.volley.VolleyError
import com.hyperin.hyperinutils.data.ShoppingCenterWebservice

class ShoppingCenterErrorListener(val errorListener: Response.ErrorListener, val caseIndex: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        when(caseIndex) {
            1 -> {
                // The flag is reset before any callback runs, so every callback already sees
                // isLoading as false.
                ShoppingCenterWebservice.isLoading = false
                errorListener.onErrorResponse(error)
                for (listener in ShoppingCenterWebservice.pendingListeners) {
                    listener.second.onErrorResponse(error)
                }

                // The list is emptied after the loop, so a later error cannot fail the same
                // pending listeners a second time.
                ShoppingCenterWebservice.pendingListeners.clear()
            }
            else -> {
                errorListener.onErrorResponse(error)
            }
        }
    }

}
