/*
 * Builds a default sectioning of children by presence: present children first, then the rest under
 * a localized header. It is recomputed whenever the child list or the present set emits, and
 * shared with replay.
 */
package renlabex.data.service.feature.routines.state

import android.content.Context

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import renlabex.R
import renlabex.data.service.story.editor.entity.ConcreteEditorChildrenSectionPreview
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.data.service.user.ChildDescriptor

fun CollectionProviderService.Companion.fallbackChildrenSectionsObservable(
	childrenObservable: Observable<List<ChildDescriptor>>,
	presentChildrenObservable: Observable<Set<ChildDescriptor>>,
	context: Context
): Observable<List<EditorChildrenSectionPreview>> {
	return Observable.combineLatest(
		childrenObservable,
		presentChildrenObservable,
		BiFunction<List<ChildDescriptor>, Set<ChildDescriptor>, List<EditorChildrenSectionPreview>> { children, presentChildren ->
			if (presentChildren.isEmpty()) {
				return@BiFunction listOf(ConcreteEditorChildrenSectionPreview("", children))
			} else {
				// partition keeps the order of the children list within each section.
				val (presentSection, absentSection) = children.partition { presentChildren.contains(it) }
				when {
					// When only one group is non-empty it forms the single untitled section; e.g.
					// [A, B, C] with present {B} give untitled [B], then headed [A, C].
					absentSection.isEmpty() -> listOf(ConcreteEditorChildrenSectionPreview("", presentSection))
					presentSection.isEmpty() -> listOf(ConcreteEditorChildrenSectionPreview("", absentSection))
					else -> listOf(
						ConcreteEditorChildrenSectionPreview("", presentSection),
						ConcreteEditorChildrenSectionPreview(
							context.getString(R.string.routines_child_index_other_children_header),
							absentSection
						)
					)
				}
			}
		}
	).replayingShare()
}
