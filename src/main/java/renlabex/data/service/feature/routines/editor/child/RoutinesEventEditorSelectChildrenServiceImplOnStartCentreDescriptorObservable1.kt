/*
 * Maps each Centre to its centreDescriptor, read through an imported extension property; the
 * object holds no state, so one instance serves every call.
 */
package renlabex.data.service.feature.routines.editor.child

import centre.data.Centre
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor

internal object RoutinesEventEditorSelectChildrenServiceImplOnStartCentreDescriptorObservable1 : Function<Centre, CentreDescriptor> {
	override fun apply(it : Centre):CentreDescriptor {
		return it.centreDescriptor
	}
}
