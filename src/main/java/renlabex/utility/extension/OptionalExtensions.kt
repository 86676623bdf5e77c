/*
 * Converts between java.util.Optional and Kotlin nullable values in both directions.
 */
package renlabex.utility.extension

import java.util.Optional

fun <T: Any> Optional<T>.unwrap(): T? = orElse(null)

fun <T: Any> T?.toOptional(): Optional<T> = Optional.ofNullable(this)

fun Optional<*>.isNotPresent(): Boolean = !this.isPresent
