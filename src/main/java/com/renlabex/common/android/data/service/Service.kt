/*
 * Gives defaults where start and stop do nothing and isStopped reports false.
 */
package com.renlabex.common.android.data.service

interface Service {
    open val isStopped: Boolean get() = false

    fun start() {}
    fun stop() {}
}
