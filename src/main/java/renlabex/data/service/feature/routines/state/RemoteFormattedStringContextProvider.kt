/*
 * Streams the key-value maps that RemoteFormattedString interpolates; its empty companion holds
 * extension factories.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable

interface RemoteFormattedStringContextProvider {
    val contextObservable: Observable<Map<String, Any>>

    companion object
}
