package com.renlabex.common.android.data.service

import io.reactivex.rxjava3.core.Observable

/**
 * Exposes a live item count for a service.
 */
interface CountableService {

    /**
     * Stream about how many items exist in the service.
     */
    val itemCountObservable: Observable<Int>
}
