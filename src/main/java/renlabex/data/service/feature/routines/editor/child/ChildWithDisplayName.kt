/*
 * Pairs a child preview with a display name, using the Optional's value when unwrap returns
 * non-null and otherwise falling back to the preview's own displayName.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.service.feature.routines.entity.CollectionChildPreview
import renlabex.utility.extension.unwrap

internal object ChildWithDisplayName : BiFunction<CollectionChildPreview, Optional<String>, Pair<CollectionChildPreview, String>> {
    override fun apply(
        child: CollectionChildPreview,
        displayName: Optional<String>
    ) = Pair(
        child,
        displayName.unwrap() ?: child.displayName
    )
}
