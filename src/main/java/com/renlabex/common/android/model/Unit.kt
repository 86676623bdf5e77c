package com.renlabex.common.android.model

/** Stand-in for Unit/void type */
object Unit {
    /**
     * Returns this object, giving callers a value where no real result exists.
     */
    fun unit() = Unit
}
