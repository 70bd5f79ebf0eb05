/*
 * Robolectric tests for the response and error listeners in app.callbacks, app.callbacks2 and
 * app.listeners, each judged by what it hands on or leaves behind. volleyError builds errors with
 * a status and body, and RecordingErrorListener keeps what arrives, in order, for comparison. Many
 * listeners take a second Int argument, 0 or 1, and the tests build both values and check each
 * outcome.
 */
package app

import android.widget.TextView
import app.callbacks.DelegatingCallback
import app.callbacks.DelegatingListener
import app.callbacks2.MultiModeCallback
import app.callbacks2.MultiModeDispatcher
import app.callbacks2.SmsAcceptedDateFormatter
import app.listeners.ConfirmNumberErrorListener
import app.listeners.ErrorListenerForwarder
import app.listeners.ErrorListenerRelay
import app.listeners.LocalizationSuccessListener
import app.listeners.MobileImagesErrorListener
import app.listeners.NewsCountSuccessListener
import app.listeners.ProfileDeletionErrorListener
import app.listeners.ShoppingCenterErrorListener
import app.listeners.StoreHoursSuccessListener
import app.listeners.SuccessFunctionForwarder
import app.listeners.TokenRefreshErrorListener
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.hyperin.app.data.models.NewsAndOffersCount
import com.hyperin.citycon.community.viewmodels.CityconProfilePermissionsViewModel
import com.hyperin.citycon.community.viewmodels.ConfirmNumberViewModel
import com.hyperin.citycon.community.viewmodels.MarketingPermissionsViewModel
import com.hyperin.hyperinutils.R
import com.hyperin.hyperinutils.adapter.FilteringHeader
import com.hyperin.hyperinutils.data.ShoppingCenterWebservice
import com.hyperin.hyperinutils.fragment.StoresFragment
import com.hyperin.hyperinutils.helpers.ApiError
import com.hyperin.hyperinutils.models.CouponDto
import com.hyperin.hyperinutils.models.ExceptionalOpeningHoursDto
import com.hyperin.hyperinutils.models.FieldOfBusiness
import com.hyperin.hyperinutils.models.Localizations
import com.hyperin.hyperinutils.models.MobileLifts
import com.hyperin.hyperinutils.models.StoreDto
import com.hyperin.hyperinutils.models.StoreRequestResponse
import com.hyperin.user.model.User
import com.hyperin.user.model.UserDocumentsDto
import com.hyperin.user.model.UserDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Wraps a NetworkResponse with the status, the body's UTF-8 bytes, notModified false, time 0 and
 * no headers, so both status and body can be read back.
 */
fun volleyError(statusCode: Int, body: String) =
    VolleyError(NetworkResponse(statusCode, body.toByteArray(), false, 0, emptyList()))

/** Keeps every error it is told. */
class RecordingErrorListener : Response.ErrorListener {
    // Nullable because onErrorResponse accepts null; the list keeps arrival order, which the tests
    // assert.
    val errors = mutableListOf<VolleyError?>()
    override fun onErrorResponse(error: VolleyError?) {
        errors += error
    }
}

@RunWith(RobolectricTestRunner::class)
class AppListenersTest {
    /**
     * User takes the SMS date, then the email date, as yyyy-MM-dd text; each formatter must
     * reorder one of them to dd.MM.yyyy, or return empty text when there is nothing to format.
     */
    @Test
    fun acceptanceDatesInTheViewModelsFormat() {
        val accepted = User("2026-03-05", "2026-04-06")
        val marketing = MultiModeCallback(MarketingPermissionsViewModel())
        // MultiModeCallback over the marketing model picks the SMS date; with both dates null it
        // gives an empty string, not null.
        assertEquals("05.03.2026", marketing.apply(accepted))
        assertEquals("", marketing.apply(User(null, null)))
        val profile = CityconProfilePermissionsViewModel()
        // MultiModeDispatcher over the profile model picks the email date instead.
        assertEquals("06.04.2026", MultiModeDispatcher(profile).apply(accepted))
        // An email date that does not parse as yyyy-MM-dd also gives empty text, without an
        // exception reaching the test.
        assertEquals("", MultiModeDispatcher(profile).apply(User(null, "6.4.26x")))
        assertEquals("05.03.2026", SmsAcceptedDateFormatter(profile).apply(accepted))
        assertEquals("", SmsAcceptedDateFormatter(profile).apply(null))
    }

    /**
     * Choosing a category through DelegatingListener must reach all three places: the header's
     * selected field, the StoresFragment it was built with, and the title shown.
     */
    @Test
    fun chosenCategoryIsStoredToldAndShown() {
        val title = TextView(RuntimeEnvironment.getApplication())
        val stores = StoresFragment()
        val header = FilteringHeader(title, stores)
        val fashion = FieldOfBusiness("Fashion")
        DelegatingListener(header).onCategorySelected(fashion, emptyList<Any>())
        assertSame(fashion, header.selectedFieldOfBusiness)
        assertSame(fashion, stores.fieldOfBusiness)
        assertEquals("Fashion", title.text.toString())
    }

    /**
     * A fresh listener on each call shows that each result lives in ConfirmNumberViewModel's
     * LiveData, one event per outcome, and not in the listener.
     */
    @Test
    fun confirmNumberOutcomes() {
        val vm = ConfirmNumberViewModel()
        MultiModeDispatcher(vm).onResponse("")
        assertEquals(true, vm.successEvent.value!!.content)
        // Status 400 marks the phone invalid and leaves phoneTakenEvent unset.
        ConfirmNumberErrorListener(vm).onErrorResponse(volleyError(400, "Phone is invalid"))
        assertEquals(true, vm.phoneInvalidEvent.value!!.content)
        assertNull(vm.phoneTakenEvent.value)
        // A 409 counts as a taken phone only when the body names the phone; the email conflict
        // leaves the event null.
        ConfirmNumberErrorListener(vm).onErrorResponse(volleyError(409, "Email is taken"))
        assertNull(vm.phoneTakenEvent.value)
        ConfirmNumberErrorListener(vm).onErrorResponse(volleyError(409, "Phone is taken"))
        assertEquals(true, vm.phoneTakenEvent.value!!.content)
        // The button is disabled first, so the last assertion shows that a generic failure turns
        // it back on.
        vm.buttonEnabled.value = false
        ConfirmNumberErrorListener(vm).onErrorResponse(volleyError(500, ""))
        // A 500 with an empty body maps to the common sign-up error string.
        assertEquals(R.string.common_community_error_sign_up, vm.errorEvent.value!!.content)
        assertEquals(true, vm.buttonEnabled.value)
    }

    /**
     * A plain Kotlin lambda, cast to the raw Function1 type, serves as the response target and
     * receives the body unchanged.
     */
    @Test
    fun feedbackResponseIsHandedOn() {
        var handed: String? = null
        val feedbackSent: (String) -> Unit = { handed = it }
        MultiModeDispatcher(feedbackSent as kotlin.jvm.functions.Function1<*, *>).onResponse("thanks")
        assertEquals("thanks", handed)
    }

    /**
     * Four listener classes times two argument values give eight forwards, and ErrorListenerRelay
     * adds two, so exactly ten entries equal to the original error must arrive, in call order.
     */
    @Test
    fun errorsAreForwardedUnchanged() {
        val target = RecordingErrorListener()
        val error = volleyError(503, "down")
        val listeners = listOf(0, 1).flatMap {
            listOf(ErrorListenerForwarder(target, it), ProfileDeletionErrorListener(target, it),
                ConfirmNumberErrorListener(target, it), MobileImagesErrorListener(target, it))
        }
        listeners.forEach { it.onErrorResponse(error) }
        ErrorListenerRelay(target, 0).onErrorResponse(error)
        ErrorListenerRelay(target, 1).onErrorResponse(error)
        assertEquals(List(10) { error }, target.errors)
    }

    /**
     * Each listener hands on an ApiError whose status and message come from the network response,
     * or are 0 and empty without one, as ErrorHandler.toGenericApiError builds them.
     */
    @Test
    fun errorsBecomeApiErrors() {
        val handed = mutableListOf<ApiError>()
        MobileImagesErrorListener { it: Any -> handed += it as ApiError }.onErrorResponse(volleyError(404, "Not found"))
        TokenRefreshErrorListener({ handed += it as ApiError }, 0).onErrorResponse(volleyError(401, "Expired"))
        // A VolleyError built from a message alone has no network response.
        TokenRefreshErrorListener({ handed += it as ApiError }, 1).onErrorResponse(VolleyError("timeout"))
        assertEquals(listOf(404, 401, 0), handed.map { it.statusCode })
        assertEquals(listOf("Not found", "Expired", ""), handed.map { it.responseMessage })
        // Argument 0 gives false and 1 gives true; the one-argument MobileImagesErrorListener
        // gives false.
        assertEquals(listOf(false, false, true), handed.map { it.flag })
        assertTrue(handed.all { it.errorMessagesId == R.string.common_error_generic })
    }

    /**
     * Seeds a load under way with two queued listeners: argument 0 tells only the own listener,
     * while 1 also tells each queued error listener once and ends the load.
     */
    @Test
    fun failedShoppingCenterLoadTellsEveryListenerOnce() {
        val own = RecordingErrorListener()
        val pending = listOf(RecordingErrorListener(), RecordingErrorListener())
        ShoppingCenterWebservice.isLoading = true
        pending.forEach { ShoppingCenterWebservice.pendingListeners += Response.Listener<Any> {} to it }
        val error = volleyError(500, "")
        // The shared flag and queue must be untouched after argument 0.
        ShoppingCenterErrorListener(own, 0).onErrorResponse(error)
        assertTrue(ShoppingCenterWebservice.isLoading)
        assertEquals(2, ShoppingCenterWebservice.pendingListeners.size)
        // Now isLoading clears and the queue empties, and the own listener has been told once by
        // each call.
        ShoppingCenterErrorListener(own, 1).onErrorResponse(error)
        assertFalse(ShoppingCenterWebservice.isLoading)
        assertTrue(ShoppingCenterWebservice.pendingListeners.isEmpty())
        assertEquals(listOf(error, error), own.errors)
        pending.forEach { assertEquals(listOf(error), it.errors) }
    }

    /**
     * Each success listener, with either argument, hands its response on unchanged, except
     * StoreHoursSuccessListener, which unwraps: 0 takes the exceptional opening hours out of a
     * StoreRequestResponse, 1 the user out of a UserDto.
     */
    @Test
    fun successResponsesAreHandedOn() {
        val handed = mutableListOf<Any>()
        val record: (Any) -> Unit = { handed += it }
        val hours = listOf(ExceptionalOpeningHoursDto())
        val user = User(null, null)
        val responses = listOf(Localizations(), UserDocumentsDto(), NewsAndOffersCount.OffersCount(), "5",
            NewsAndOffersCount.NewsCount(), MobileLifts())
        LocalizationSuccessListener(record, 0).onResponse(responses[0])
        LocalizationSuccessListener(record, 1).onResponse(responses[1])
        NewsCountSuccessListener(record, 0).onResponse(responses[2])
        NewsCountSuccessListener(record, 1).onResponse(responses[3])
        SuccessFunctionForwarder(record, 0).onResponse(responses[4])
        SuccessFunctionForwarder(record, 1).onResponse(responses[5])
        StoreHoursSuccessListener(record, 0).onResponse(StoreRequestResponse(StoreDto(hours)))
        StoreHoursSuccessListener(record, 1).onResponse(UserDto(user))
        val coupon = CouponDto()
        DelegatingCallback(record as kotlin.jvm.functions.Function1<*, *>).onResponse(coupon)
        // Expected: the six responses in call order, then the hours list, the user and the coupon.
        assertEquals(responses + listOf(hours, user, coupon), handed)
    }
}
