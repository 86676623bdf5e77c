/*
 * Where a drop cursor sits relative to a target item, derived from an editor relative position.
 */
package renlabex.ui.editor.common

import renlabex.data.service.story.editor.content.StoriesEditorRelativePosition

enum class DropCursorOffset {
    Below, BetweenLeftOf, BetweenRightOf, ToLeftOf, ToRightOf;

    companion object {
        /**
         * Above and Invalid have no counterpart and give null, so callers must treat null as no
         * cursor. For example, from(Above) is null while from(ToLeftOf) is ToLeftOf.
         */
        fun from(relativePosition: StoriesEditorRelativePosition): DropCursorOffset? = when (relativePosition) {
            StoriesEditorRelativePosition.Above -> null
            StoriesEditorRelativePosition.Below -> Below
            StoriesEditorRelativePosition.BetweenLeftOf -> BetweenLeftOf
            StoriesEditorRelativePosition.BetweenRightOf -> BetweenRightOf
            StoriesEditorRelativePosition.ToLeftOf -> ToLeftOf
            StoriesEditorRelativePosition.ToRightOf -> ToRightOf
            StoriesEditorRelativePosition.Invalid -> null
        }
    }
}
