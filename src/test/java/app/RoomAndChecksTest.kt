/*
 * Robolectric tests of DelegatingListener and DelegatingCallback as transaction steps on a Room
 * database, and of two operator checks run on Kotlin function descriptors. AppDatabase_Impl
 * supplies the open helper and invalidation tracker that Room's builder needs, with no tables at
 * schema version 1. descriptorOf reaches a function reference's descriptor through Kotlin
 * reflection internals.
 */
package app

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.callbacks.DelegatingCallback
import app.callbacks.DelegatingListener
import descriptor.checks.NoVarargsOrDefaultsCheck
import descriptor.checks.SecondParameterKPropertyCheck
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A database as the app hands one in; Room's builder looks for the generated AppDatabase_Impl. */
abstract class AppDatabase : RoomDatabase()

class AppDatabase_Impl : AppDatabase() {
    override fun createOpenHelper(config: DatabaseConfiguration) = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                // No tables exist, so there is nothing to create or migrate.
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
    )

    override fun createInvalidationTracker() = InvalidationTracker(this)
    override fun clearAllTables() {}
}

/**
 * Shapes for the checks: plain has neither defaults nor varargs, the next two each add one, and
 * the getValue pair differ only in the second parameter's type.
 */
fun plain(a: Int, b: String) {}
fun withDefault(a: Int = 1) {}
fun withVararg(vararg a: Int) {}
fun getValue(thisRef: Any?, property: KProperty<*>) {}
fun getValueOfName(thisRef: Any?, property: String) {}

/**
 * A :: reference is a CallableReference; compute() gives the reflected function, whose
 * getDescriptor is looked up by name on its runtime class.
 */
fun descriptorOf(function: KFunction<*>): FunctionDescriptor {
    val callable = (function as kotlin.jvm.internal.CallableReference).compute()
    return callable.javaClass.getMethod("getDescriptor").invoke(callable) as FunctionDescriptor
}

@RunWith(RobolectricTestRunner::class)
class RoomAndChecksTest {
    /**
     * DelegatingListener begins a transaction and DelegatingCallback ends one: after two begins
     * and one end the transaction is still open with no refresh, and the last end closes it and
     * schedules exactly one.
     */
    @Test
    fun transactionsBeginAndEndAndRefreshOnlyAfterTheOutermost() {
        val refreshes = mutableListOf<Runnable>()
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().setQueryExecutor { refreshes += it }.build()
        DelegatingListener(db).apply(null)
        DelegatingListener(db).apply(null)
        DelegatingCallback(db).apply(null)
        assertTrue(db.inTransaction())
        assertTrue(refreshes.isEmpty())
        DelegatingCallback(db).apply(null)
        assertFalse(db.inTransaction())
        assertEquals(1, refreshes.size)
        db.close()
    }

    /**
     * check gives a Boolean; invoking the check itself gives null on a pass and its description on
     * a failure.
     */
    @Test
    fun operatorChecks() {
        assertTrue(NoVarargsOrDefaultsCheck.check(descriptorOf(::plain)))
        assertFalse(NoVarargsOrDefaultsCheck.check(descriptorOf(::withDefault)))
        assertEquals(NoVarargsOrDefaultsCheck.description, NoVarargsOrDefaultsCheck(descriptorOf(::withVararg)))
        assertNull(SecondParameterKPropertyCheck(descriptorOf(::getValue)))
        assertFalse(SecondParameterKPropertyCheck.check(descriptorOf(::getValueOfName)))
    }
}
