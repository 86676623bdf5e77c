/*
 * Declares a settable text filter plus a Boolean stream about filtering.
 */
package com.renlabex.common.android.data.service

import io.reactivex.rxjava3.core.Observable

interface FilterableService {

    val filteringContentObservable: Observable<Boolean>

    var filter: String?
}
