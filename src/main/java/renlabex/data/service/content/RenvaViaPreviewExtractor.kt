/*
 * Narrows an optional content activity preview to its RenvaVia preview for
 * renvaViaPreviewObservable; any other variant casts to null before toOptional wraps it.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object RenvaViaPreviewExtractor :
  Function<Optional<ContentActivityPreview>, Optional<RenvaViaPreview>> {
  override fun apply(preview: Optional<ContentActivityPreview>) =
    (preview.unwrap() as? ContentActivityPreview.RenvaVia)?.preview.toOptional()
}
