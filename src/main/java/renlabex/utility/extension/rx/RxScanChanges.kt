/*
 * Turns a stream into flags telling whether the latest value's hash code differs from the first
 * value's, emitting only when the flag flips.
 */
package renlabex.utility.extension.rx

import androidx.annotation.CheckResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

@CheckResult
fun <T : Any> Observable<T>.scanChanges(): Observable<Boolean> =
    scan(Pair<Int?, Boolean>(null, false), BiFunction { acc, value ->
        val (initialValueHashCode, hasChanged) = acc
        val valueHashCode = value.hashCode()
        // The seed yields false first, and the first value only stores its hash, so values with
        // equal hash codes count as unchanged.
        if (initialValueHashCode != null) {
            initialValueHashCode to (valueHashCode != initialValueHashCode)
        } else {
            valueHashCode to hasChanged
        }
    }).map { (_, hasChanged) -> hasChanged }.distinctUntilChanged()
