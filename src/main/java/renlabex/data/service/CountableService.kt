/*
 * Contract for services that publish their current item count as a stream.
 */
package renlabex.data.service

import io.reactivex.rxjava3.core.Observable

interface CountableService {

    val itemCountObservable: Observable<Int>
}
