/*
 * A Value whose current value can also be assigned.
 */
package com.renlabex.common.android.data.persistence

interface MutableValue<T> : Value<T> {
    override var value: T
}
