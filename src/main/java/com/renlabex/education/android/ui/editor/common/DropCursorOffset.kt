/*
 * Lists where a drop cursor can sit relative to a target and maps the editor's relative positions
 * onto them.
 */
package com.renlabex.education.android.ui.editor.common

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorRelativePosition

enum class DropCursorOffset {
    Below,
    BetweenLeftOf,
    BetweenRightOf,
    ToLeftOf,
    ToRightOf;

    companion object {
        /**
         * Returns the case of the same name, so Below gives Below; Above and Invalid have no
         * cursor offset and give null.
         */
        fun from(relativePosition: StoriesEditorRelativePosition): DropCursorOffset? = when (relativePosition) {
            StoriesEditorRelativePosition.Below -> Below
            StoriesEditorRelativePosition.Above,
            StoriesEditorRelativePosition.Invalid -> null
            StoriesEditorRelativePosition.BetweenLeftOf -> BetweenLeftOf
            StoriesEditorRelativePosition.BetweenRightOf -> BetweenRightOf
            StoriesEditorRelativePosition.ToLeftOf -> ToLeftOf
            StoriesEditorRelativePosition.ToRightOf -> ToRightOf
        }
    }
}
