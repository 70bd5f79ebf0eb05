/*
 * Adapts a success callback to a plain function. caseIndex 0 casts the response to Localizations
 * and any other value casts it to UserDocumentsDto. A response of another type throws
 * ClassCastException before the callback runs.
 */
package app.listeners

import com.android.volley.Response
import com.hyperin.hyperinutils.models.Localizations
import com.hyperin.user.model.UserDocumentsDto

class LocalizationSuccessListener(val successListener: (Any) -> Unit, val caseIndex: Int) : Response.Listener<Any> {

    override fun onResponse(response: Any) {
        when(caseIndex)
        {
            0 ->
            {
                val localizations = response as Localizations
                successListener(localizations)
            }
            else ->
            {

                val userTerms = response as UserDocumentsDto
                successListener(userTerms)
            }
        }

    }
}
