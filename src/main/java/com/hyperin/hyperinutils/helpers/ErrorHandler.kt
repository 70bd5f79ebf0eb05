/*
 * Turns a VolleyError into an ApiError of status, UTF-8 body, message id and flag.
 */
package com.hyperin.hyperinutils.helpers

import com.android.volley.VolleyError
import com.hyperin.hyperinutils.R

/** statusCode is 0 and responseMessage empty when the error has no network response. */
class ApiError(val statusCode: Int, val responseMessage: String, val errorMessagesId: Int, val flag: Boolean)

object ErrorHandler {
    /**
     * A 404 with body Not found gives 404, Not found, the generic message id and false.
     */
    fun toGenericApiError(error: VolleyError, messageId: Int = R.string.common_error_generic, flag: Boolean = false) = ApiError(
        error.networkResponse?.statusCode ?: 0,
        error.networkResponse?.data?.toString(Charsets.UTF_8) ?: "",
        messageId,
        flag
    )

    /**
     * Same result, always with the generic message id.
     */
    fun toUserApiError(error: VolleyError, flag: Boolean = false) = toGenericApiError(error, flag = flag)
}
