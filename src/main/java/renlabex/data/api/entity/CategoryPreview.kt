/*
 * Adds a display name and an optional integer colour to a category descriptor.
 */
package renlabex.data.api.entity

interface CategoryPreview : CategoryDescriptorConvertible {

    val name: String

    val color: Int?
}
