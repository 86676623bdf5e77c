/*
 * Reads the first, earlier descriptor from a pair of focused descriptors and wraps it in an
 * Optional, so a null first gives an empty result. For a pair (B, C), it yields B.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal object PairFirstExtractor : Function<
        Pair<StoriesEditorElementDescriptor?, StoriesEditorElementDescriptor?>,
        Optional<StoriesEditorElementDescriptor>> {
    override fun apply(
        previousPair: Pair<StoriesEditorElementDescriptor?, StoriesEditorElementDescriptor?>
    ): Optional<StoriesEditorElementDescriptor> {
        return previousPair.first.toOptional()
    }
}
