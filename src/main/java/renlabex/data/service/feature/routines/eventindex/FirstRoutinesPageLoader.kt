/*
 * Loads and stores the first routines page for impl's child: each Api triggers a fetch, the
 * next-page token is recorded, then the response is written to the database.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.trackActivity

internal class FirstRoutinesPageLoader(
    private val apiObservable: Observable<Api>,
    private val impl: RoutinesEventIndexServiceChildIndexImpl,
    private val databaseObservable: Observable<Database>
) : Function<Unit, Observable<out Unit>>{
    override fun apply(request: Unit): Observable<out Unit> {
        // switchMap drops a pending fetch when a new Api arrives; the token is recorded before the
        // write runs.
        return apiObservable
            .switchMap(ApiToFirstRoutinesPage(impl))
            .doOnNext(NextPageTokenRecorder(impl))
            .flatMap(FirstPageResponseToDatabaseWithResponse(databaseObservable))
            .map(PersistFirstRoutinesPage(impl))
            .trackActivity(impl.firstPageActivityIndicator)
            .catchDataErrorOptionalInto(impl.firstPageErrorRelay)
    }

}
