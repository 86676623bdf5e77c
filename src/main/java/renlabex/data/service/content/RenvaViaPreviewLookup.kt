/*
 * Picks from the descriptor-to-preview map the entry keyed by the RenvaVia wrapper of the given
 * descriptor; a descriptor not pending gives null before toOptional. First step of
 * renvaViaPreviewObservable.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.utility.extension.toOptional

internal class RenvaViaPreviewLookup(private val descriptor: RenvaViaDescriptor) :
  Function<
      ServiceValues<ContentActivityDescriptor, ContentActivityPreview>,
      Optional<ContentActivityPreview>> {
  override fun apply(values: ServiceValues<ContentActivityDescriptor, ContentActivityPreview>) =
    values.map[ContentActivityDescriptor.RenvaVia(descriptor)].toOptional()
}
