/*
 * Maps a Centre to its CentreDescriptor through the centreDescriptor extension property, for use
 * as an RxJava mapping function.
 */
package renlabex.data.service.feature.routines.editor.child

import centre.data.Centre
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor

internal object CentreToDescriptor : Function<Centre, CentreDescriptor> {
    override fun apply(it: Centre): CentreDescriptor = it.centreDescriptor
}
