/*
 * Resolves the editor descriptor of a fixed content descriptor against a database value.
 * EditorDescriptorSource uses it after waiting for a present database.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.Database
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal class ResolveEditorDescriptor(private val contentDescriptor: ContentActivityDescriptor) :
    Function<Optional<Database>, Optional<EditorContentActivityDescriptor>> {

    override fun apply(optional: Optional<Database>): Optional<EditorContentActivityDescriptor> {
        // An absent database, or a null from resolveEditorDescriptor, gives an empty Optional.
        return optional.unwrap()?.let { database ->
            contentDescriptor.resolveEditorDescriptor(database)
        }.toOptional()
    }
}
