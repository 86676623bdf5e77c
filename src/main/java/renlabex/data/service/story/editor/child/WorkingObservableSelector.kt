/*
 * Selects the working-state stream of a present centre information service, so any Optional
 * service yields a Boolean stream.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.unwrap

internal object WorkingObservableSelector : Function<Optional<CentreInformationService>, ObservableSource<out Boolean>>
{
    override fun apply(service: Optional<CentreInformationService>): ObservableSource<out Boolean>
    {
        // Without a service the stream emits a single true and completes, so consumers treat the
        // absent service as still working.
        return service.unwrap()?.workingObservable ?: Observable.just(true)
    }
}
