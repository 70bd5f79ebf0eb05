/*
 * Uses the same pattern: one stored object, a constructor per accepted type, and methods that cast
 * the object back. It covers running an EventStore cleanup inside a critical section, opening a
 * Room transaction, handling a category selection on a FilteringHeader, delegating a predicate,
 * and wrapping a fetch response in a finished Task. Calling a method that does not match the
 * constructor's type throws ClassCastException.
 */
package app.callbacks

import androidx.arch.core.util.Function
import androidx.room.RoomDatabase

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.hyperin.hyperinutils.adapter.FilteringHeader
import com.hyperin.hyperinutils.fragment.ByCategoryFragment
import com.hyperin.hyperinutils.models.FieldOfBusiness

import org.apache.commons.lang3.function.FailablePredicate

@Suppress("UNCHECKED_CAST")
class DelegatingListener private constructor(val `object`: Any) : Function<Any?, Any?>, SynchronizationGuard.CriticalSection<Any>, SuccessContinuation<Any?, Any?>, ByCategoryFragment.CategorySelectListener, FailablePredicate<Any?, Throwable> {

    /**
     * The interface's own combinators wrap this instance, so evaluation still delegates to the
     * wrapped predicate through test().
     */
    override fun execute(): Any = (`object` as EventStore).cleanUp()
    /**
     * Evaluation goes entirely to the wrapped predicate, and its Throwable propagates.
     */
    override fun test(value: Any?): Boolean = (`object` as FailablePredicate<Any?, Throwable>).test(value)

    constructor(`object`: RoomDatabase) : this(`object` as Any)
    /**
     * The transaction opened here stays open until endTransaction runs, as in
     * DelegatingCallback.apply.
     */
    override fun apply(input: Any?): Any? = with(`object` as RoomDatabase){
            beginTransaction()
            // Returns null because the result of beginTransaction() is not passed on to the caller.
            null
    }

    /**
     * With this constructor, execute() runs cleanUp() and returns its result.
     */
    constructor(`object`: EventStore) : this(`object` as Any)

    constructor(`object`: FilteringHeader) : this(`object` as Any)
    /**
     * The selection is stored on the header before storesFragment is notified and before refresh
     * runs, so both happen after the header holds the new value. The merchantList argument is
     * ignored.
     */
    override fun onCategorySelected(fieldOfBusiness : FieldOfBusiness, merchantList : List<*>) = with(`object` as FilteringHeader){
        selectedFieldOfBusiness = fieldOfBusiness
        storesFragment.categorySelected(fieldOfBusiness)
        refresh()
    }

    constructor(`object`: FailablePredicate<*,*>) : this(`object` as Any)

    constructor(`object`: ConfigFetchHandler.FetchResponse) : this(`object` as Any)
    /**
     * The incoming result is ignored. The returned Task has already completed with the wrapped
     * FetchResponse, so a chained continuation receives it at once.
     */
    override fun then(result: Any?): Task<Any?> = with(`object` as ConfigFetchHandler.FetchResponse) {
        Tasks.forResult<Any?>(this)
    }
}
