/*
 * Loads the next page of routines for the child. For each Api it fetches a page, passes the
 * response to a consumer on impl, pairs it with the database and saves it in one transaction,
 * emitting Unit per saved page.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.trackActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class NextPageLoader(
    private val apiObservable: Observable<Api>,
    private val impl: RoutinesEventIndexServiceChildIndexImpl,
    private val databaseObservable: Observable<Database>
) : Function<Unit, ObservableSource<out Unit>> {
    /**
     * switchMap cancels an in-flight fetch when a new Api arrives. trackActivity ties
     * impl.nextPageActivityIndicator to this work, and errors caught by catchDataErrorOptionalInto
     * go to impl.nextPageErrorRelay.
     */
    override fun apply(ignored: Unit): ObservableSource<out Unit> = apiObservable
        .switchMap(NextPageFetchMapper(impl))
        .doOnNext(NextPageResponseConsumer(impl))
        .flatMap(NextPageDatabaseMapper(databaseObservable))
        .map(SaveRoutinesPairMapper(impl))
        .trackActivity(impl.nextPageActivityIndicator)
        .catchDataErrorOptionalInto(impl.nextPageErrorRelay)
}
