/*
 * Consumer that asks the centre service to refresh if stale; when unwrap yields no service,
 * nothing happens and no error is raised.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.unwrap

internal object RefreshCentreService : Consumer<Optional<CentreInformationService>> {
	override fun accept(service: Optional<CentreInformationService>) {
		service.unwrap()?.refreshIfStale()
	}
}
