/*
 * Adds synchronous read access to the current value.
 */
package com.renlabex.common.android.data.persistence

interface Value<T> : ObservableValue<T> {
    val value: T
}
