package com.renlabex.common.android.data.service

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

/**
 * A service that exposes working state.
 */
interface WorkService {
    /**
     * Indicates whether or not the service is working.
     */
    val workingObservable: Observable<Boolean>

    /**
     * Exposes any errors when the service refreshes.
     */
    val errorObservable: Observable<Optional<DataError>>

    /**
     * Refreshes the service.
     */
    fun refresh()
}
