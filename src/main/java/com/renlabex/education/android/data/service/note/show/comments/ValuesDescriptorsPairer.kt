/*
 * Pairs the stored comment values with a descriptor list, producing the pair that
 * DescriptorsCombiner takes as input.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import io.reactivex.rxjava3.functions.BiFunction

private object ValuesDescriptorsPairer : BiFunction<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>, Pair<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>?>> {
    override fun apply(
        values: ServiceValues<NoteCommentDescriptor, NoteCommentPreview>,
        descriptors: List<NoteCommentDescriptor>,
    ): Pair<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>?> {
        // The list passed in here is non-null, though the pair's type allows null. This meets the
        // non-null requirement that DescriptorsCombiner enforces with !!.
        return Pair(values, descriptors)
    }
}
