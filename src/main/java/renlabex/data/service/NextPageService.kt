/*
 * Paging contract: requestNextPage asks for more, while streams report loading, the latest
 * optional error and whether pages remain.
 */
package renlabex.data.service

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface NextPageService {

    val nextPageWorkingObservable: Observable<Boolean>

    val nextPageErrorObservable: Observable<Optional<DataError>>

    val hasNextPageObservable: Observable<Boolean>

    fun requestNextPage()
}
