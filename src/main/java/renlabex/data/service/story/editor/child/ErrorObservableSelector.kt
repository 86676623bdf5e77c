/*
 * Selects the error stream of a present centre information service, giving any Optional service
 * one error stream to subscribe to.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.unwrap

internal object ErrorObservableSelector : Function<Optional<CentreInformationService>, ObservableSource<out Optional<DataError>>>
{
    override fun apply(service: Optional<CentreInformationService>): ObservableSource<out Optional<DataError>>
    {
        // With no service, a single empty Optional is emitted and the stream completes, so
        // subscribers get a no-error value at once.
        return service.unwrap()?.errorObservable ?: Observable.just(Optional.empty())
    }
}
