/*
 * Wraps a centre information service in an Optional via toOptional, which gives
 * CentreInformationObservableMapper the Optional element type it declares.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.toOptional

internal object InformationServiceToOptional :
    Function<CentreInformationService, Optional<CentreInformationService>> {
    override fun apply(it: CentreInformationService) = it.toOptional()
}
