/*
 * Bundles several unrelated single-method callbacks into one class: each public constructor stores
 * its argument as target and fixes a numeric kind, and each override casts target back to the type
 * its mode expects. Callers must build the instance with the constructor that matches the
 * interface they hand it to, since any other pairing fails at the cast. Only apply switches on
 * kind; every other override assumes its own mode.
 */
package app.callbacks2

import android.database.Cursor
import androidx.arch.core.util.Function
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.config.RemoteConfigManager
import com.hyperin.citycon.community.viewmodels.MarketingPermissionsViewModel
import com.hyperin.user.model.User
import org.apache.commons.lang3.function.FailableBiConsumer
import org.apache.commons.lang3.function.FailableDoublePredicate
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

// kind tells which of the callbacks below an instance serves; target is that callback's captured object
class MultiModeCallback private constructor(val kind: Int, val target: Any) :
        SQLiteEventStore.Function<Any?, Any?>, Continuation<Any?, Any?>,
        FirebaseInstanceIdInternal.NewTokenListener, OnSuccessListener<Any?>, Function<Any?, Any?>,
        FailableBiConsumer<Any?, Any?, Throwable>, FailableDoublePredicate<Throwable> {
    /**
     * Kind codes run 0 to 6 in declaration order, and apply compares kind against 0 alone.
     */
    constructor(target: SQLiteEventStore) : this(0, target)
    constructor(target: TaskCompletionSource<*>) : this(1, target)
    constructor(target: FirebaseMessaging) : this(2, target)
    constructor(target: RemoteConfigManager) : this(3, target)
    constructor(target: MarketingPermissionsViewModel) : this(4, target)
    constructor(target: Thread) : this(5, target)
    constructor(target: FailableDoublePredicate<*>) : this(6, target)

    /**
     * Ignores its own mode check and always treats target as the completion source, passing it
     * with the finished task to Utils.a and returning that result.
     */
    override fun then(task: Task<Any?>): Any? = Utils.a(
        target as TaskCompletionSource<*>,
        task
    )

    /**
     * Kind 0 drains a cursor into dropped-event records, and any other kind is handled as the
     * marketing-permissions date formatter.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        0 -> {
            val eventStore = target as SQLiteEventStore
            val cursor = input as Cursor
            // Rows are read from the cursor's current position onward, with the dropped count
            // expected in column 0 and the log source in column 1; an empty cursor records
            // nothing.
            while (cursor.moveToNext()) {
                val droppedCount = cursor.getInt(0)
                val logSource = cursor.getString(1)
                // The count is widened to Long, and every row gets the same fixed reason.
                eventStore.recordLogEventDropped(
                    droppedCount.toLong(),
                    LogEventDropped.Reason.MAX_RETRIES_REACHED,
                    logSource
                )
            }
            // This mode has no meaningful result, so null is returned once the loop ends.
            null
        }
        else -> {
            val viewModel = target as MarketingPermissionsViewModel
            val user = input as User?
            try {
                // A null or missing date, or text not in yyyy-MM-dd form, makes parsing throw, and
                // the catch turns it into an empty string.
                LocalDate.parse(
                    user?.smsSendingAcceptedDate,
                    DateTimeFormat.forPattern("yyyy-MM-dd")
                ).toString(viewModel.dateFormat)
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * The result is cast to a nullable Boolean before being forwarded, so a non-Boolean result
     * throws here.
     */
    override fun onSuccess(result: Any?) {
        RemoteConfigManager.a(
            target as RemoteConfigManager,
            result as Boolean?
        )
    }

    override fun onNewToken(token: String) {
        (target as FirebaseMessaging).f(token)
    }

    /**
     * Waits up to millis plus nanos for the captured thread to finish; Thread.join rejects
     * negative millis and nanos outside 0 to 999999.
     */
    override fun accept(millis: Any?, nanos: Any?) {
        (target as Thread).join(millis as Long, nanos as Int)
    }

    /**
     * Delegates directly to the wrapped predicate, so any exception it throws passes through.
     */
    override fun test(value: Double): Boolean =
        (target as FailableDoublePredicate<*>).test(value)
}
