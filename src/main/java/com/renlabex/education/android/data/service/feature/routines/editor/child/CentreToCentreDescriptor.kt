/*
 * RxJava mapping function that turns each Centre into its CentreDescriptor through the
 * getCentreDescriptor extension, for use inside map-style operators on centre streams.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import centre.data.Centre

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.centre.getCentreDescriptor

import io.reactivex.rxjava3.functions.Function

private object CentreToCentreDescriptor : Function<Centre, CentreDescriptor> {
    override fun apply(it: Centre): CentreDescriptor = it.getCentreDescriptor()
}
