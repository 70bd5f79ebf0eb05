// Stand-in: Room's logged query event, which no published room-runtime names f_2 (real room-runtime
// stays the dependency): the query callback, the SQL and its bind arguments.
package androidx.room

class f_2(@JvmField val b: RoomDatabase.QueryCallback, @JvmField val c: String, @JvmField val d: List<Any?>)
