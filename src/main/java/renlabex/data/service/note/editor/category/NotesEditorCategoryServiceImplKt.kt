/*
 * Converts a category preview into the Category entity that is written to the note.
 */
package renlabex.data.service.note.editor.category

import renlabex.data.api.entity.Category
import renlabex.data.api.entity.CategoryPreview
import renlabex.utility.extension.getHexColorFromInt

internal fun CategoryPreview.getCategory(): Category {
    val descriptor = categoryDescriptor
    // A missing color falls back to white.
    val color = this.color?.getHexColorFromInt() ?: "#FFFFFF"
    return Category(id = descriptor.id, color = color, name = name)
}
