/*
 * Wraps each centre information service in an Optional, so the factory's stream fits the
 * Optional-typed result that CentreToInformationServices returns.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.functions.Function

internal object InformationToOptional :
  Function<CentreInformationService, Optional<CentreInformationService>> {
  override fun apply(it: CentreInformationService): Optional<CentreInformationService> =
    it.toOptional()
}
