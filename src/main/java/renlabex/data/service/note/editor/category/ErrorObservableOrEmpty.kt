/*
 * Picks the error stream of the centre service when unwrap yields one; without a service it
 * returns a single empty Optional, so downstream sees no error instead of waiting.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.unwrap

internal object ErrorObservableOrEmpty : Function<Optional<CentreInformationService>, ObservableSource<out Optional<DataError>>> {
	override fun apply(it: Optional<CentreInformationService>): ObservableSource<out Optional<DataError>> {
		return it.unwrap()?.errorObservable ?: Observable.just<Optional<DataError>>(Optional.empty())
	}
}
