package com.renlabex.common.android.data.service

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

/**
 * API interface for interrogating a service for next page loading required variables.
 *
 * This is not a service type, but designed to be used with a specific service to keep the semantics
 * tied to the specific implementation rather than a generic service.
 *
 * You obviously want to keep your service strongly typed so you don't take a generic service lightly.
 */
interface NextPageService {

    /**
     * Stream of whether a next page is available.
     */
    val hasNextPageObservable: Observable<Boolean>

    /**
     * Stream of next page error states, if any occur.
     */
    val nextPageErrorObservable: Observable<Optional<DataError>>

    /**
     * Stream for determining if the service is currently executing.
     */
    val nextPageWorkingObservable: Observable<Boolean>

    /**
     * Attempt to load the next page of a service.
     */
    fun requestNextPage()

}
