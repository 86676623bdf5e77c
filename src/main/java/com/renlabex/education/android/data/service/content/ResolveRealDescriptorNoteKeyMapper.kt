/*
 * Looks up, in a map from editor descriptors to content descriptors, the entry for one note, using
 * the EvmeMexDescriptor given at construction.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ResolveRealDescriptorNoteKeyMapper(private val evmeMexDescriptor: EvmeMexDescriptor) : Function<Map<EditorContentActivityDescriptor, ContentActivityDescriptor>, Optional<ContentActivityDescriptor>> {

    /**
     * The key must be wrapped as EditorContentActivityDescriptor.Note to equal the stored key; an
     * absent entry gives toOptional of null rather than an error.
     */
    override fun apply(map: Map<EditorContentActivityDescriptor, ContentActivityDescriptor>): Optional<ContentActivityDescriptor> = map[EditorContentActivityDescriptor.Note(evmeMexDescriptor)].toOptional()
}
