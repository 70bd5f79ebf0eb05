// Stand-in: the lambda holders of commons-lang3's failable predicates that no published jar has. The
// real commons-lang3 stays the dependency; these only combine and test the predicates handed in.
package org.apache.commons.lang3.function

/** FailableLongPredicate: a = and, b = negate, c = or, h = test. */
object m_2 {
    fun <E : Throwable> a(p: FailableLongPredicate<E>, other: FailableLongPredicate<E>?) = FailableLongPredicate<E> { p.test(it) && other!!.test(it) }
    fun <E : Throwable> b(p: FailableLongPredicate<E>) = FailableLongPredicate<E> { !p.test(it) }
    fun <E : Throwable> c(p: FailableLongPredicate<E>, other: FailableLongPredicate<E>?) = FailableLongPredicate<E> { p.test(it) || other!!.test(it) }
    fun h(p: FailableLongPredicate<*>, value: Long) = p.test(value)
}

/** FailablePredicate: a = and, b = negate, c = or, i = test. */
object o_2 {
    fun <T, E : Throwable> a(p: FailablePredicate<T, E>, other: FailablePredicate<T, E>?) = FailablePredicate<T, E> { p.test(it) && other!!.test(it) }
    fun <T, E : Throwable> b(p: FailablePredicate<T, E>) = FailablePredicate<T, E> { !p.test(it) }
    fun <T, E : Throwable> c(p: FailablePredicate<T, E>, other: FailablePredicate<T, E>?) = FailablePredicate<T, E> { p.test(it) || other!!.test(it) }
    fun <T> i(p: FailablePredicate<T, *>, value: T) = p.test(value)
}

/** FailableDoublePredicate: h = test. */
object f_2 {
    fun h(p: FailableDoublePredicate<*>, value: Double) = p.test(value)
}
