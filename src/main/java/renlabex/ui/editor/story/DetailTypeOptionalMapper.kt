/*
 * Wraps each detail type in an Optional through the toOptional extension, so downstream operators
 * receive Optional values.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType
import renlabex.utility.extension.toOptional

object DetailTypeOptionalMapper : Function<StoriesEditorDetailType, Optional<StoriesEditorDetailType>> {
    override fun apply(it: StoriesEditorDetailType) =
            it.toOptional()
}
