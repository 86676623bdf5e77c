/*
 * Wraps a CentreInformationService in Optional, the type that ErrorObservableSelector and
 * WorkingObservableSelector accept as input.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.functions.Function

internal object CentreInformationToOptional :
  Function<CentreInformationService, Optional<CentreInformationService>> {
  override fun apply(it: CentreInformationService): Optional<CentreInformationService> =
    it.toOptional()
}
