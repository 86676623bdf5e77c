/*
 * Supplies placeholder values; its empty companion hosts extension factory functions.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable

interface RemoteFormattedStringContextProvider {

    val contextObservable: Observable<Map<String, Any>>

    companion object
}
