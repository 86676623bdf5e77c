package com.renlabex.common.android.data.service

/**
 * Intended to be used by all services that are bound to lifecycle objects being activated/destroyed
 * e.g. [Activity], [Fragment], [Service]
 */
interface ScopedLifecycleAwareComponent {

    /**
     * To be called by the owning component e.g. an [Activity], [Fragment], [Service] etc.
     * when they are activated
     */
    fun onStart()

    /**
     * To be called by the owning component e.g. an [Activity], [Fragment], [Service] etc.
     * when they are deactivated/no longer visible to the user
     */
    fun onStop()
}
