/*
 * Wraps one object of one of several types behind a class that implements many callback
 * interfaces. Each public constructor accepts one type, and each overridden method casts the
 * stored object back to the type it needs. So only the method matching the constructor's type
 * works: a RoomDatabase instance supports apply(), while execute() on it throws
 * ClassCastException.
 */
package app.callbacks

import androidx.arch.core.util.Function
import androidx.room.RoomDatabase

import com.android.volley.Response
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.h_2
import com.hyperin.hyperinutils.models.CouponDto

import kotlin.jvm.functions.Function1

import org.apache.commons.lang3.function.FailableLongPredicate

/**
 * Casts to generic interfaces cannot check type arguments at runtime, so a wrong element type
 * fails later, where the value is used.
 */
@Suppress("UNCHECKED_CAST")
class DelegatingCallback private constructor(val `object`: Any) : Function<Any?, Any?>, SynchronizationGuard.CriticalSection<Any>, Continuation<Any?, Any?>, OnSuccessListener<Any>,
    Response.Listener<Any>, FailableLongPredicate<Throwable> {
    /**
     * The interface's own and, negate and or wrap this object, so the combined predicate still
     * reaches test() and the wrapped predicate.
     */
    override fun execute(): Any = (`object` as ClientHealthMetricsStore).loadClientMetrics()
    /**
     * Passes the value straight to the wrapped predicate, and any Throwable it raises propagates
     * unchanged.
     */
    override fun test(value: Long): Boolean = (`object` as FailableLongPredicate<Throwable>).test(value)

    /**
     * The cast to Any makes the call resolve to the private constructor; without it, the call
     * would resolve to this constructor itself and form a delegation cycle.
     */
    constructor(`object`: RoomDatabase) : this(`object` as Any)
    /**
     * Ends the current transaction on the writable database. Versions are refreshed asynchronously
     * only when no transaction remains open, so ending a nested transaction does not refresh. The
     * input is ignored.
     */
    override fun apply(input: Any?): Any? = with(`object` as RoomDatabase){
        openHelper.writableDatabase.endTransaction()
        if(!inTransaction()){
            invalidationTracker.refreshVersionsAsync()
        }
        null
    }

    constructor(`object`: Function1<*,*>) : this(`object` as Any)
    /**
     * The response must be a CouponDto, or the cast throws ClassCastException before the wrapped
     * function runs.
     */
    override fun onResponse(response: Any) = with(`object` as Function1<CouponDto, Unit>){
        invoke(response as CouponDto)
    }

    constructor(`object`: ClientHealthMetricsStore) : this(`object` as Any)

    constructor(`object`: TaskCompletionSource<*>) : this(`object` as Any)
    /**
     * Hands the completion source and the finished task to Utils.b and returns its result
     * unchanged.
     */
    override fun then(task: Task<Any?>): Any? = Utils.b(`object` as TaskCompletionSource<*>, task)

    constructor(`object`: FailableLongPredicate<*>) : this(`object` as Any)

    constructor(`object`: FirebaseMessaging) : this(`object` as Any)
    /**
     * When auto-init is disabled, the result is ignored and nothing runs.
     */
    override fun onSuccess(result: Any) = with(`object` as FirebaseMessaging){
        if(isAutoInitEnabled) (result as h_2).g()
    }
}
