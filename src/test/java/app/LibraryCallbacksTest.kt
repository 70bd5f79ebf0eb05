/*
 * Robolectric tests that wrap library objects from Room, Firebase, the data transport event store,
 * Play services tasks and Apache Commons Lang in the app.callbacks and app.callbacks2 classes.
 * Each wrapper class is built around many unrelated types, so each test checks that the call made
 * on the wrapper reaches the wrapped object, through the return value or the state left on that
 * object.
 */
package app

import android.database.MatrixCursor
import androidx.room.RoomDatabase
import androidx.room.f_2
import app.callbacks.DelegatingCallback
import app.callbacks.DelegatingListener
import app.callbacks.SwitchRunnable
import app.callbacks2.MultiModeCallback
import app.callbacks2.MultiModeDispatcher
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MAX_RETRIES_REACHED
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.h_2
import com.google.firebase.messaging.j_2
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.FailableDoublePredicate
import org.apache.commons.lang3.function.FailableLongPredicate
import org.apache.commons.lang3.function.FailablePredicate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryCallbacksTest {
    /**
     * Running SwitchRunnable over f_2 with the callback, SQL and arguments must hand exactly that
     * SQL and list to onQuery.
     */
    @Test
    fun loggedQueryReachesTheQueryCallback() {
        var logged: Pair<String, List<Any?>>? = null
        val callback = object : RoomDatabase.QueryCallback {
            override fun onQuery(sqlQuery: String, bindArgs: List<Any?>) {
                logged = sqlQuery to bindArgs
            }
        }
        SwitchRunnable(f_2(callback, "SELECT * FROM t WHERE id = ?", listOf(7))).run()
        assertEquals("SELECT * FROM t WHERE id = ?" to listOf(7), logged)
    }

    @Test
    fun droppedEventsAreRecordedAndLoadedInACriticalSection() {
        val store = SQLiteEventStore()
        val cursor = MatrixCursor(arrayOf("count", "source")).apply {
            addRow(arrayOf<Any>(2, "maps"))
            addRow(arrayOf<Any>(3, "ads"))
            addRow(arrayOf<Any>(4, "maps"))
        }
        // Reading the cursor returns null; the rows stay in the store for the later load.
        assertNull(MultiModeCallback(store).apply(cursor))
        // maps appears twice, giving 2 + 4 = 6, and ads once, giving 3; the totals are Long and
        // keyed by source and MAX_RETRIES_REACHED.
        val metrics = mapOf(("maps" to MAX_RETRIES_REACHED) to 6L, ("ads" to MAX_RETRIES_REACHED) to 3L)
        assertEquals(metrics, DelegatingCallback(store).execute())
        // Over an EventStore, execute returns what cleanUp returns, here 5.
        assertEquals(5, DelegatingListener(object : EventStore { override fun cleanUp() = 5 }).execute())
    }

    /**
     * Each wrapper must behave as its predicate and still combine with plain predicates through
     * and, or and negate.
     */
    @Test
    fun predicatesTestAndCombine() {
        val even = DelegatingCallback(FailableLongPredicate<Throwable> { it % 2 == 0L })
        val positive = FailableLongPredicate<Throwable> { it > 0 }
        assertTrue(even.test(4))
        // -4 is even but not positive, so and fails.
        assertFalse(even.and(positive).test(-4))
        // 3 is odd but positive, so or holds.
        assertTrue(even.or(positive).test(3))
        // Negating even on the odd 3 gives true.
        assertTrue(even.negate().test(3))
        val named = DelegatingListener(FailablePredicate<Any?, Throwable> { it == "a" })
        val notNull = FailablePredicate<Any?, Throwable> { it != null }
        assertTrue(named.test("a"))
        // "b" is not null but fails the equality, so and fails.
        assertFalse(named.and(notNull).test("b"))
        assertTrue(named.or(notNull).test("b"))
        // null is not "a", so negate holds.
        assertTrue(named.negate().test(null))
        // The test is strictly above 0.5: 0.7 passes and 0.2 fails.
        val half = MultiModeCallback(FailableDoublePredicate<Throwable> { it > 0.5 })
        assertTrue(half.test(0.7))
        assertFalse(half.test(0.2))
    }

    /**
     * SwitchRunnable must run a failable runnable; MultiModeCallback.accept(5000, 0) must return
     * only after the 100 ms worker thread has ended; MultiModeDispatcher.getType must return the
     * wrapped class.
     */
    @Test
    fun runnableThreadAndType() {
        var ran = false
        SwitchRunnable(Functions.FailableRunnable<Throwable> { ran = true }).run()
        assertTrue(ran)
        val worker = Thread { Thread.sleep(100) }.apply { start() }
        MultiModeCallback(worker).accept(5000L, 0)
        assertFalse(worker.isAlive)
        assertSame(String::class.java, MultiModeDispatcher(String::class.java).getType())
    }

    /**
     * DelegatingCallback copies a finished task's result or exception into the source;
     * MultiModeCallback does the same, but a later completion of an already finished source is
     * ignored.
     */
    @Test
    fun finishedTasksCompleteTheSource() {
        val failure = IllegalStateException("failed")
        val fromSet = TaskCompletionSource<Any?>()
        DelegatingCallback(fromSet).then(Tasks.forResult("set"))
        assertEquals("set", fromSet.task.result)
        val failedSet = TaskCompletionSource<Any?>()
        DelegatingCallback(failedSet).then(Tasks.forException(failure))
        assertSame(failure, failedSet.task.exception)
        val fromTry = TaskCompletionSource<Any?>()
        MultiModeCallback(fromTry).then(Tasks.forException(failure))
        // The source has already failed, so this call neither throws nor replaces the exception.
        MultiModeCallback(fromTry).then(Tasks.forResult("later"))
        assertSame(failure, fromTry.task.exception)
    }

    /**
     * DelegatingListener.then gives a task holding the wrapped FetchResponse, whatever it is
     * passed; MultiModeDispatcher.then returns the wrapped task's result, not the argument's.
     */
    @Test
    fun remoteConfigTasks() {
        val response = ConfigFetchHandler.FetchResponse()
        assertSame(response, DelegatingListener(response).then("ignored").result)
        val info = FirebaseRemoteConfigInfo()
        assertSame(info, MultiModeDispatcher(Tasks.forResult(info)).then(Tasks.forResult(null)))
    }

    /**
     * The object passed to onSuccess must end with syncStarted true only while isAutoInitEnabled
     * is on; onNewToken stores the token on messaging.
     */
    @Test
    fun messagingSyncsTopicsOnlyWithAutoInitAndTakesNewTokens() {
        val messaging = FirebaseMessaging()
        val enabledSync = h_2()
        DelegatingCallback(messaging).onSuccess(enabledSync)
        assertTrue(enabledSync.syncStarted)
        messaging.isAutoInitEnabled = false
        val disabledSync = h_2()
        DelegatingCallback(messaging).onSuccess(disabledSync)
        assertFalse(disabledSync.syncStarted)
        MultiModeCallback(messaging).onNewToken("token-1")
        assertEquals("token-1", messaging.token)
    }

    /**
     * onSuccess copies the Boolean, null included, into activated; handle stores what the Provider
     * gives; onComplete sets finished on the object from j_2.a_2().
     */
    @Test
    fun activationNativeComponentAndBindRequest() {
        val manager = RemoteConfigManager()
        MultiModeCallback(manager).onSuccess(true)
        assertEquals(true, manager.activated)
        MultiModeCallback(manager).onSuccess(null)
        assertNull(manager.activated)
        val proxy = CrashlyticsNativeComponentDeferredProxy()
        MultiModeDispatcher(proxy).handle(Provider { "native" })
        assertEquals("native", proxy.availableNativeComponent)
        val bindRequest = j_2.a_2()
        MultiModeDispatcher(bindRequest).onComplete(Tasks.forResult(null))
        assertTrue(bindRequest.finished)
    }
}
