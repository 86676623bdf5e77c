/*
 * Adapts an API Category to CategoryPreview, copying its id and name once and converting its
 * colour through intColorFromHex.
 */
package com.renlabex.common.android.data.api.entity

import com.renlabex.common.android.utility.extension.intColorFromHex

class ConcreteApiCategoryPreview(category: Category): CategoryPreview {

    override val categoryDescriptor = CategoryDescriptor(category.id)
    override val name = category.name
    override val color = category.color.intColorFromHex
}
