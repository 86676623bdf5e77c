package com.renlabex.common.android.data.service

interface LiveService : Service {

    /**
     * Allows hot observables from the service a way to call back into the available service
     * with information about how to most efficiently emit.
     */
    fun incrementKeepConnectionAliveCounter()

    /**
     * Allows hot observables from the service a way to call back into the available service
     * with information about how to most efficiently emit.
     */
    fun decrementKeepConnectionAliveCounter()
}
