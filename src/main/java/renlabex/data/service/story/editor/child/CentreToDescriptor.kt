/*
 * Maps a Centre to its CentreDescriptor through the centreDescriptor extension property, so centre
 * streams can feed descriptor-keyed steps such as CentreInformationLookup.
 */
package renlabex.data.service.story.editor.child

import centre.data.Centre
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor

internal object CentreToDescriptor : Function<Centre, CentreDescriptor>
{
    override fun apply(centre: Centre): CentreDescriptor
    {
        return centre.centreDescriptor
    }
}
