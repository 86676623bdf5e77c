/*
 * Narrows Value so that its value can be assigned as well as read.
 */
package renlabex.data.persistence

interface MutableValue<T> : Value<T> {

    override var value: T?
}
