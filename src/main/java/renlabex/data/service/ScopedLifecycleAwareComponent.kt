/*
 * Components that receive start and stop lifecycle callbacks.
 */
package renlabex.data.service

interface ScopedLifecycleAwareComponent {
    fun onStart()
    fun onStop()
}
