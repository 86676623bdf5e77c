/*
 * Wraps a CentreInformationService in an Optional so it can flow through RxJava streams that carry
 * Optional centre services.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.toOptional

internal object CentreInformationToOptional : Function<CentreInformationService, Optional<CentreInformationService>> {
	override fun apply(it: CentreInformationService) = it.toOptional()
}
