/*
 * Converts between Optional and nullable values through orElse and ofNullable, and adds a negated
 * isPresent check.
 */
package com.renlabex.common.android.utility.extension

import com.renlabex.common.android.utility.Optional

fun <T> Optional<T>.unwrap(): T? {
  return orElse(null)
}

fun <T> T.toOptional(): Optional<T> {
  return Optional.ofNullable(this)
}

fun Optional<*>.isNotPresent(): Boolean {
  return !this.isPresent
}
