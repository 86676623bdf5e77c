/*
 * Adapts an API Category to CategoryPreview, wrapping its id in a CategoryDescriptor and copying
 * its name.
 */
package renlabex.data.api.entity

import renlabex.utility.extension.getIntColorFromHex

class ConcreteApiCategoryPreview(category: Category) : CategoryPreview {
    override val categoryDescriptor = CategoryDescriptor(category.id)
    override val name = category.name
    /**
     * The hex colour string is parsed to an int once, at construction.
     */
    override val color = category.color.getIntColorFromHex()
}
