package com.renlabex.common.android.data.service

/**
 * An interface to batch stage changes and then commit them to the service in one action.
 */
interface StagedService {
    /**
     * Commits the stage changes to the underlying service.
     */
    fun commitChanges()

    /**
     * Resets the stage changes without updating the service.
     */
    fun resetChanges()
}
