/*
 * Builds fallback children sections from a list of children and the set of children present.
 * Emissions start once both streams have emitted, through combineLatest, and then follow the
 * latest value of either. Each result splits children into present and not-present groups, keeping
 * their list order. The present group gets an untitled section and the rest go under a localized
 * header, but empty groups are dropped. replayingShare shares one upstream subscription and
 * replays the latest sections to each new subscriber.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.entity.ConcreteEditorChildrenSectionPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import io.reactivex.rxjava3.core.Observable

/**
 * Called on the companion, as CollectionProviderService.fallbackChildrenSectionsObservable(...).
 */
fun CollectionProviderService.Companion.fallbackChildrenSectionsObservable(
    childrenObservable: Observable<List<ChildDescriptor>>,
    presentChildrenObservable: Observable<Set<ChildDescriptor>>,
    context: Context
): Observable<List<EditorChildrenSectionPreview>> {
    return Observable.combineLatest<List<ChildDescriptor>, Set<ChildDescriptor>, List<EditorChildrenSectionPreview>>(
        childrenObservable,
        presentChildrenObservable, { children, presentSet ->
            if (presentSet.isEmpty()) return@combineLatest listOf(
                ConcreteEditorChildrenSectionPreview(
                    "",
                    children
                )
            )
            // partition keeps the original order, and children in presentSet but absent from the
            // list are ignored. For example, children [A, B, C] with {B} give present [B] and
            // not-present [A, C].
            val (presentChildren, notPresentChildren) = children.partition {
                presentSet.contains(it)
            }

            // Everyone is present, so one untitled section is enough.
            if (notPresentChildren.isEmpty()) {
                return@combineLatest listOf(
                    ConcreteEditorChildrenSectionPreview(
                        "",
                        presentChildren
                    )
                )
            }
            // No listed child is present, so no header is needed.
            if (presentChildren.isEmpty()) {
                return@combineLatest listOf(
                    ConcreteEditorChildrenSectionPreview(
                        "",
                        notPresentChildren
                    )
                )
            }
            // Both groups are non-empty. Continuing the example, the result is untitled [B] then
            // the header section [A, C].
            listOf(
                ConcreteEditorChildrenSectionPreview(
                    "",
                    presentChildren
                ),
                ConcreteEditorChildrenSectionPreview(
                    context.getString(R.string.routines_child_index_other_children_header),
                    notPresentChildren
                ),
            )
        }).replayingShare()
}
