/*
 * Adds a synchronous read of the current value, which is null when absent, next to the stream.
 */
package renlabex.data.persistence

interface Value<T> : ObservableValue<T> {

    val value: T?
}
