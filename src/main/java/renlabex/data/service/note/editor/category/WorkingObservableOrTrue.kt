/*
 * Selects the centre service's working stream when unwrap yields a service; otherwise it emits a
 * single true, so consumers still get a working state without a service.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.unwrap

internal object WorkingObservableOrTrue : Function<Optional<CentreInformationService>, ObservableSource<out Boolean>> {
	override fun apply(it: Optional<CentreInformationService>): ObservableSource<out Boolean> {
		return it.unwrap()?.workingObservable ?: Observable.just(true)
	}
}
