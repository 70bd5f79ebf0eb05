/*
 * Unwraps a success response for a plain callback. caseIndex 0 expects a StoreRequestResponse and
 * passes on only its storeDto.exceptionalOpeningHoursDto. Any other value expects a UserDto and
 * passes on its user field.
 */
package app.listeners

import com.android.volley.Response
import com.hyperin.hyperinutils.models.StoreRequestResponse
import com.hyperin.user.model.UserDto

class StoreHoursSuccessListener(val successListener: (Any) -> Unit, val caseIndex : Int) : Response.Listener<Any> {

    override fun onResponse(response: Any) {
        when (caseIndex) {
            0 -> {
                val storeResponse = response as StoreRequestResponse
                val storeHours = storeResponse.storeDto.exceptionalOpeningHoursDto
                successListener(storeHours)
            }
            else -> {
                val userResponse = response as UserDto
                successListener(userResponse.user)
            }
        }
    }
}
