/*
 * Category display data: a name, an optional color and a descriptor.
 */
package com.renlabex.common.android.data.api.entity

interface CategoryPreview : CategoryDescriptorConvertible {
    val color: Int?
    val name: String
}
