/*
 * Pairs each resolved descriptor with the editor descriptor it was resolved from, so downstream
 * code keeps both.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class PairWithUnresolvedDescriptor(
    private val unresolvedDescriptor: EditorContentActivityDescriptor
) :
    Function<ContentActivityDescriptor, Pair<EditorContentActivityDescriptor, ContentActivityDescriptor>> {
    /**
     * ResolveDescriptor applies this to the output of the resolution step. The unresolved
     * descriptor comes first in each pair.
     */
    override fun apply(it: ContentActivityDescriptor):
        Pair<EditorContentActivityDescriptor, ContentActivityDescriptor> =
        Pair(unresolvedDescriptor, it)
}
