/*
 * Adapts a stored category.data.Category to the same CategoryPreview shape as the API version.
 */
package renlabex.data.api.entity

import renlabex.utility.extension.getIntColorFromHex

class ConcretePersistedCategoryPreview(category: category.data.Category) : CategoryPreview {
    override val categoryDescriptor = CategoryDescriptor(category.id)
    override val name = category.name
    /**
     * The colour is parsed from hex when the preview is built.
     */
    override val color = category.color.getIntColorFromHex()
}
