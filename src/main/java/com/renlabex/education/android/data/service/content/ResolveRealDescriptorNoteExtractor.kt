/*
 * Narrows a resolved content descriptor to the note descriptor it wraps, taking the same Optional
 * type that ResolveRealDescriptorNoteKeyMapper returns.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function

internal object ResolveRealDescriptorNoteExtractor : Function<Optional<ContentActivityDescriptor>, Optional<NoteDescriptor?>> {

    /**
     * Only ContentActivityDescriptor.Note yields a value; an empty input or any other kind gives
     * toOptional of null.
     */
    override fun apply(descriptor: Optional<ContentActivityDescriptor>): Optional<NoteDescriptor?> = descriptor.unwrap().let { if (it is ContentActivityDescriptor.Note) it.noteDescriptor else null }.toOptional()
}
