/*
 * Lets a type expose the CategoryDescriptor that identifies its category.
 */
package renlabex.data.api.entity

interface CategoryDescriptorConvertible {

    val categoryDescriptor: CategoryDescriptor
}
