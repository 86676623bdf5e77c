/*
 * Flat, diffable story entries, each wrapping one text or media element and reusing that element's
 * diffId.
 */
package com.renlabex.education.android.data.service.story.entity.display

import com.renlabex.common.android.utility.diff.Diffable

sealed class FlatStoryElement : Diffable {

    /**
     * isInGroup is true only for the halves of a horizontal pair split by flattenElements.
     */
    data class Media(val element: MediaElement, val isInGroup: Boolean) : FlatStoryElement() {
        override val diffId: Any
            get() = element.diffId
    }

    data class Text(val element: TextElement) : FlatStoryElement() {
        override val diffId: Any
            get() = element.diffId
    }
}
