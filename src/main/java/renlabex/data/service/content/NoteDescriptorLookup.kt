/*
 * Looks up the content activity descriptor stored under one note editor key in a map and returns
 * the result as an Optional for use in RxJava chains.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.utility.extension.toOptional

/**
 * The key descriptor is fixed at construction, so each instance answers lookups for that single
 * note only.
 */
internal class NoteDescriptorLookup(private val evmeMexDescriptor: EvmeMexDescriptor) :
    Function<
        Map<EditorContentActivityDescriptor, ContentActivityDescriptor>,
        Optional<ContentActivityDescriptor>> {

    override fun apply(
        activityMap: Map<EditorContentActivityDescriptor, ContentActivityDescriptor>
    ): Optional<ContentActivityDescriptor> {
        // A new Note key is built on every call, so a hit depends on it being equal to the map's
        // key rather than the same object.
        return activityMap[EditorContentActivityDescriptor.Note(evmeMexDescriptor)]
            .toOptional()
    }
}
