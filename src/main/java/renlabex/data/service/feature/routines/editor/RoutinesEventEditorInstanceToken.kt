/*
 * Parcelable pairing of an editor type with an EditorInstanceToken, which defaults to a newly
 * constructed token when none is given.
 */
package renlabex.data.service.feature.routines.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.story.editor.EditorInstanceToken

@Parcelize
data class RoutinesEventEditorInstanceToken constructor(
        val type: RoutinesEventEditorType,
        val instanceToken: EditorInstanceToken = EditorInstanceToken()
) : Parcelable
