/*
 * Converts database child preview rows into editor previews in two passes: each row is first read
 * as a concrete child preview, then passed through the service's childCreatorClosure.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.note.editor.entity.ConcreteEvmeMexChildPreview
import renlabex.data.service.user.ConcreteChildPreviewRow
import renlabex.data.service.user.concreteChildPreview

internal class ConcreteRowsToEditorPreviews(
	private val impl: NotesEditorSelectChildrenServiceImpl
) : Function<List<ConcreteChildPreviewRow>, List<ConcreteEvmeMexChildPreview>> {
	override fun apply(rows: List<ConcreteChildPreviewRow>) =
		rows.map{ it.concreteChildPreview }
			.map(impl.childCreatorClosure)
}
