/*
 * Handles a failed request in one of three modes chosen by caseIndex. Modes 0 and 1 pass the error
 * on to a wrapped error listener, and mode 1 logs first. Any other value treats the target as a
 * ConfirmNumberViewModel and turns the error into view-model state. The public view-model
 * constructor fixes the mode at 2. A target that does not match its mode fails with a
 * ClassCastException.
 */
package app.listeners

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import com.hyperin.citycon.community.R
import com.hyperin.citycon.community.viewmodels.ConfirmNumberViewModel
import com.hyperin.hyperinutils.architecture.ArchitectureEvent
import com.hyperin.hyperinutils.helpers.ErrorHandler

class ConfirmNumberErrorListener private constructor(val target: Any, val caseIndex: Int) : Response.ErrorListener {

    constructor(errorListener: Response.ErrorListener, caseIndex: Int) : this(errorListener as Any, caseIndex)

    constructor(cnvm: ConfirmNumberViewModel) : this(cnvm, 2)

    override fun onErrorResponse(error: VolleyError?) {
        when (caseIndex) {
            0 -> {
                (target as Response.ErrorListener).onErrorResponse(error)
            }
            1 -> {
                Log.e("Token Error", "Failed to register device token to server")
                (target as Response.ErrorListener).onErrorResponse(error)
            }
            else -> {
                val cnvm = target as ConfirmNumberViewModel
                // The button is re-enabled first, so it comes back even when the 400 or 409 branch
                // fires no event, and even if the null check on the next line throws.
                cnvm.buttonEnabled.value = true
                val entity = ErrorHandler.toGenericApiError(error!!, R.string.common_community_error_sign_up)
                val message = entity.responseMessage

                when (entity.statusCode) {
                    400 -> {
                        // Example: a 400 whose message contains "Phone" sets noPhoneInMessage to
                        // false and fires phoneInvalidEvent. A message without that word sets the
                        // flag to true and fires nothing.
                        cnvm.noPhoneInMessage = !message.contains("Phone")

                        if (!cnvm.noPhoneInMessage) {
                            cnvm.phoneInvalidEvent.value = ArchitectureEvent(true)
                        }
                    }
                    409 -> {
                        cnvm.noPhoneInMessage = !message.contains("Phone")

                        if (!cnvm.noPhoneInMessage) {
                            cnvm.phoneTakenEvent.value = ArchitectureEvent(true)
                        }
                    }

                    else -> {
                        // Any status other than 400 or 409 raises the generic error event with the
                        // message id that the converted error carries.
                        cnvm.errorEvent.value = ArchitectureEvent(entity.errorMessagesId)
                    }
                }
            }
        }
    }
}
