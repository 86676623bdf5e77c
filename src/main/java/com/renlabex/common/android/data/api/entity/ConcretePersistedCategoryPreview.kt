/*
 * Adapts a persisted category.data.Category to the same CategoryPreview shape, copying id and name
 * and converting its colour with intColorFromHex.
 */
package com.renlabex.common.android.data.api.entity

import com.renlabex.common.android.utility.extension.intColorFromHex

class ConcretePersistedCategoryPreview(category: category.data.Category): CategoryPreview {

    override val categoryDescriptor = CategoryDescriptor(category.id)
    override val name = category.name
    override val color = category.color.intColorFromHex
}
