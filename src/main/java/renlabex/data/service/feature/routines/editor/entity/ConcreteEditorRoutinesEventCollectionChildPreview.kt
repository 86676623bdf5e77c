/*
 * Combines a routine-editor child preview with a collection child's display modifiers through
 * Kotlin interface delegation, so that one object serves as an EditorCollectionChildPreview.
 * Editor-child members are forwarded to the wrapped preview, and modifier members are forwarded to
 * the collection child.
 */
package renlabex.data.service.feature.routines.editor.entity

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.routines.entity.CollectionChildPreview
import renlabex.data.service.feature.routines.state.CollectionActorDisplayModifier
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.EditorCollectionChildPreview
import renlabex.data.service.user.ChildDescriptor

internal class ConcreteEditorRoutinesEventCollectionChildPreview internal constructor(
    editorChildPreview: EditorChildPreview,
    actorModifiers: CollectionActorDisplayModifier
) : EditorCollectionChildPreview,
    EditorChildPreview by editorChildPreview,
    CollectionActorDisplayModifier by actorModifiers {

    companion object {
        /**
         * The editor preview takes its id and medium from the collection child, but its name comes
         * from the displayName argument. The collection child itself is passed as actorModifiers,
         * so its modifier values are exposed directly. No admin family ids are available, so an
         * empty list is used.
         */
        fun from(
            context: Context,
            child: CollectionChildPreview,
            displayName: String,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
        ) =
            ConcreteEditorRoutinesEventCollectionChildPreview(
                editorChildPreview = ConcreteEditorRoutinesEventChildPreview.from(
                    context = context,
                    id = child.childDescriptor.id,
                    displayNameHtml = displayName,
                    medium = child.profileMedium,
                    htmlParser = htmlParser,
                    selectedChildrenObservable = selectedChildrenObservable,
                    unconsentedChildrenObservable = unconsentedChildrenObservable,
                    adminFamilyIds = emptyList()
                ),
                actorModifiers = child
            )
    }
}
