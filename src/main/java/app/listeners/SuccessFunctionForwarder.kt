/*
 * Casts a success response and passes it to successListener. caseIndex 0 expects
 * NewsAndOffersCount.NewsCount and any other value expects MobileLifts. The parameter is nullable,
 * but a null response throws at either non-null cast.
 */
package app.listeners

import com.android.volley.Response
import com.hyperin.app.data.models.NewsAndOffersCount
import com.hyperin.hyperinutils.models.MobileLifts

class SuccessFunctionForwarder(val successListener: (Any) -> Unit, val caseIndex: Int) : Response.Listener<Any> {

    override fun onResponse(response: Any?)
    {
        when(caseIndex)
        {
            0 ->
            {
                val newsCount: NewsAndOffersCount.NewsCount = response as NewsAndOffersCount.NewsCount
                successListener(newsCount)

            }
            else ->
            {
                val mobileLifts = response as MobileLifts
                successListener(mobileLifts)

            }
        }


    }

}
