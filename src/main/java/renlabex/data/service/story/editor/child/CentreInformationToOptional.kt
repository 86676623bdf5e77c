/*
 * Wraps a centre information service in an Optional through the toOptional extension, so service
 * streams share one type with streams that may carry no service.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.toOptional

internal object CentreInformationToOptional : Function<CentreInformationService, Optional<CentreInformationService>>
{
    override fun apply(centreInformation: CentreInformationService): Optional<CentreInformationService>
    {
        return centreInformation.toOptional()
    }
}
