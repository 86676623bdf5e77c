/*
 * Bundles the section and selection flag fixed at construction with the set of unconsented
 * children passed to apply, and returns a Triple of section, flag and set in that order.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.data.service.user.ChildDescriptor

internal class SectionSelectionWithUnconsented (
		private val section : EditorChildrenSectionPreview,
		private val select : Boolean,
) : Function<Set<ChildDescriptor>, Triple<EditorChildrenSectionPreview, Boolean, Set<ChildDescriptor>>> {
	override fun apply(unconsented : Set<ChildDescriptor>):Triple<EditorChildrenSectionPreview, Boolean, Set<ChildDescriptor>> {
		return Triple<EditorChildrenSectionPreview, Boolean, Set<ChildDescriptor>>(section, select, unconsented)
	}
}
