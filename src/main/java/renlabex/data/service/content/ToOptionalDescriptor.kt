/*
 * Lifts a resolved descriptor into an Optional, so ResolveDescriptorFlatMapper can merge it with
 * its empty fallback.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.toOptional

internal object ToOptionalDescriptor :
    Function<ContentActivityDescriptor, Optional<ContentActivityDescriptor>> {
    override fun apply(it: ContentActivityDescriptor): Optional<ContentActivityDescriptor> =
        it.toOptional()
}
