/*
 * Builds one ordered descriptor list from the stored values and an extra descriptor list.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import io.reactivex.rxjava3.functions.Function

private object DescriptorsCombiner : Function<Pair<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>?>, List<NoteCommentDescriptor>> {
    override fun apply(t: Pair<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>?>): List<NoteCommentDescriptor> {
        val (values, descriptors) = t
        // Stored descriptors come first, in reverse order. For example, stored [a, b] and list [c]
        // give [b, a, c].
        val valueDescriptors = values.descriptors().reversed()
        // The list in the pair must not be null; a null makes !! throw a NullPointerException.
        return valueDescriptors + descriptors!!
    }
}
