/*
 * Looks up the display name stored for one fixed child descriptor in a ServiceValues map of
 * descriptor-name pairs and returns it as an Optional.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.toOptional

internal class PreviewNameLookup(
    private val descriptor: ChildDescriptor
) : Function<ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>, Optional<String>> {
    /**
     * A missing key makes the safe call yield null before toOptional runs; the pair's first
     * element is not read.
     */
    override fun apply(values: ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>) =
        values.map[descriptor]?.second.toOptional()
}
