/*
 * Casts a success response and passes it to successListener. caseIndex 0 expects
 * NewsAndOffersCount.OffersCount and any other value expects a String. A mismatched response
 * throws ClassCastException before the callback runs.
 */
package app.listeners

import com.android.volley.Response
import com.hyperin.app.data.models.NewsAndOffersCount

class NewsCountSuccessListener(val successListener: (Any) -> Unit, val caseIndex: Int) : Response.Listener<Any> {
    override fun onResponse(response: Any) {
        when(caseIndex)
        {
            0 ->
            {
                val offerCount: NewsAndOffersCount.OffersCount = response as NewsAndOffersCount.OffersCount
                successListener(offerCount)
            }
            else ->
            {
                val newsCount: String = response as String
                successListener(newsCount)

            }
        }

    }
}
