/*
 * Maps each Centre to its CentreDescriptor by reading the centreDescriptor extension property, so
 * a stream of centres can be handled by descriptor.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import centre.data.Centre
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.centre.centreDescriptor
import io.reactivex.rxjava3.functions.Function

internal object CentreToDescriptor : Function<Centre, CentreDescriptor> {
  override fun apply(it: Centre): CentreDescriptor = it.centreDescriptor
}
