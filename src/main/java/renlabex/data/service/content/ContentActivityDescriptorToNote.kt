/*
 * Narrows an optional content activity descriptor to the note descriptor it carries, as an RxJava
 * Function that can serve as the mapper in a map step.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object ContentActivityDescriptorToNote : Function<
    Optional<ContentActivityDescriptor>,
    Optional<NoteDescriptor>> {

    override fun apply(descriptor: Optional<ContentActivityDescriptor>): Optional<NoteDescriptor> {
        // The safe cast turns any subtype other than Note into null, which toOptional then
        // receives in place of a note descriptor.
        return (descriptor.unwrap() as? ContentActivityDescriptor.Note)?.noteDescriptor.toOptional()
    }
}
