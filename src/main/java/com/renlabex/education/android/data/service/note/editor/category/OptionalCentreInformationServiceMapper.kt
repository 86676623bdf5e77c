/*
 * Wraps each CentreInformationService in an Optional so the lookup stream matches the
 * Optional-typed inputs of the error, working and refresh helpers.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.functions.Function

internal object OptionalCentreInformationServiceMapper : Function<CentreInformationService, Optional<CentreInformationService>> {

    override fun apply(service: CentreInformationService): Optional<CentreInformationService> =
        service.toOptional()
}
