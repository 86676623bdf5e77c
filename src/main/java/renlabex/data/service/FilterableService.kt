/*
 * Contract for services whose content can be narrowed by a text filter.
 */
package renlabex.data.service

import io.reactivex.rxjava3.core.Observable

interface FilterableService {

    val filteringContentObservable: Observable<Boolean>

    val filter: String

    fun setFilter(filter: String?)
}
