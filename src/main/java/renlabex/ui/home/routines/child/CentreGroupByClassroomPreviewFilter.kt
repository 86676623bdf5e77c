package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.routines.entity.CollectionPreview
import renlabex.utility.extension.unwrap

/**
 * Maps an optional preview to its "group by classroom" state, `false` when missing.
 */
internal object CentreGroupByClassroomPreviewFilter : Function<Optional<CollectionPreview>, Boolean> {
    /**
     * A missing preview and a preview whose flag is null both give false, so downstream always
     * receives a non-null Boolean.
     */
    override fun apply(preview: Optional<CollectionPreview>): Boolean =
        preview.unwrap()?.centreTabGroupedByActiveClassroom ?: false
}
