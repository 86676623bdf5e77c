/*
 * Loads and stores a following routines page in the same order of steps as the first-page loader,
 * but with its own fetch, token, persist mappers, activity indicator and error relay.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.trackActivity

internal class NextRoutinesPageLoader(
    private val apiObservable: Observable<Api>,
    private val impl: RoutinesEventIndexServiceChildIndexImpl,
    private val databaseObservable: Observable<Database>
) : Function<Unit, Observable<out Unit>> {
    override fun apply(request: Unit): Observable<out Unit> {
        // When a new Api arrives, switchMap drops any fetch still pending for the previous one.
        return apiObservable
            .switchMap(ApiToRoutinesPage(impl))
            .doOnNext(NextPageTokenRelayConsumer(impl))
            .flatMap(ResponseToDatabaseWithResponse(databaseObservable))
            .map(PersistRoutinesResponse(impl))
            .trackActivity(impl.nextPageActivityIndicator)
            .catchDataErrorOptionalInto(impl.nextPageErrorRelay)
    }
}
