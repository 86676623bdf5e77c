/*
 * Tracks a sliding pair of focused descriptors, previous and current. It has the shape of an
 * RxJava accumulator: it takes the last pair and a new focus.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.BiFunction

internal object FocusPairing : BiFunction<
        Pair<StoriesEditorElementDescriptor?, StoriesEditorElementDescriptor?>,
        Optional<StoriesEditorElementDescriptor>,
        Pair<StoriesEditorElementDescriptor?, StoriesEditorElementDescriptor?>> {
    override fun apply(
        previousPair: Pair<StoriesEditorElementDescriptor?, StoriesEditorElementDescriptor?>,
        newFocus: Optional<StoriesEditorElementDescriptor>
    ): Pair<StoriesEditorElementDescriptor?, StoriesEditorElementDescriptor?> {
        // The old second moves to first, and an empty Optional becomes null. For example, pair (A,
        // B) with new focus C gives (B, C), and with no focus gives (B, null).
        return previousPair.second to newFocus.unwrap()
    }
}
