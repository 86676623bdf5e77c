/*
 * Converts a Centre into a CentreDescriptor through the getCentreDescriptor extension, which is
 * the input type CentreInformationSource accepts.
 */
package com.renlabex.education.android.data.service.story.editor.child

import centre.data.Centre
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.centre.getCentreDescriptor
import io.reactivex.rxjava3.functions.Function

internal object CentreToDescriptor : Function<Centre, CentreDescriptor> {
  override fun apply(it: Centre): CentreDescriptor = it.getCentreDescriptor()
}
