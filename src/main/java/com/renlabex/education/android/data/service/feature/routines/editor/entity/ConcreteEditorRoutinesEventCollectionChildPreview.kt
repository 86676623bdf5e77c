/*
 * Joins an editor child preview with a routine collection child's display modifiers into one
 * object through Kotlin interface delegation. EditorChildPreview members forward to a
 * ConcreteEditorRoutinesEventChildPreview. CollectionActorDisplayModifier members forward to the
 * CollectionChildPreview it was built from.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.entity

import android.content.Context

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionChildPreview
import com.renlabex.education.android.data.service.feature.routines.state.CollectionActorDisplayModifier
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorCollectionChildPreview

import io.reactivex.rxjava3.core.Observable

class ConcreteEditorRoutinesEventCollectionChildPreview(
    editorChildPreview: EditorChildPreview,
    actorModifiers: CollectionActorDisplayModifier
) : EditorCollectionChildPreview, EditorChildPreview by editorChildPreview, CollectionActorDisplayModifier by actorModifiers {

    companion object {
        /**
         * The display name is taken as a separate argument instead of being read from child, so
         * the caller decides which HTML name is parsed. Admin family ids are always empty here.
         */
        fun from(
            context: Context,
            child: CollectionChildPreview,
            displayName: String,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
        ): ConcreteEditorRoutinesEventCollectionChildPreview {
            val editorChildPreview = ConcreteEditorRoutinesEventChildPreview.from(
                context = context,
                id = child.childDescriptor.id,
                displayNameHtml = displayName,
                medium = child.profileMedium,
                htmlParser = htmlParser,
                selectedChildrenObservable = selectedChildrenObservable,
                unconsentedChildrenObservable = unconsentedChildrenObservable,
                adminFamilyIds = emptyList()
            )
            return ConcreteEditorRoutinesEventCollectionChildPreview(
                editorChildPreview = editorChildPreview,
                actorModifiers = child
            )
        }
    }
}
