/*
 * Takes a centre, child and linked-posts triple and routes the note editor to linked-post
 * selection through the injected route callback.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.ui.editor.note.NoteEditorRoute
import io.reactivex.rxjava3.functions.Consumer

class SelectLinkedPostRouter(
    private val route: (NoteEditorRoute) -> Unit,
) : Consumer<Triple<CentreDescriptor, ChildDescriptor, List<ContentLinkerItemType>>> {

    override fun accept(
        triple: Triple<CentreDescriptor, ChildDescriptor, List<ContentLinkerItemType>>,
    ) {
        val (centre, child, linkedPosts) = triple

        // The route takes the child before the centre, the reverse of the triple's order, so each
        // destructured name must stay matched to its argument.
        val selectLinkedPost = NoteEditorRoute.SelectLinkedPost(
            child,
            centre,
            linkedPosts,
        )

        route(selectLinkedPost)
    }
}
