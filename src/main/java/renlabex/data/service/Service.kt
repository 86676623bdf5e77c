/*
 * Base service contract; by default isStopped is false and start and stop do nothing.
 */
package renlabex.data.service

interface Service {

    val isStopped: Boolean get() = false

    fun start() {}

    fun stop() {}
}
