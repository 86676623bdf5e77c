/*
 * Implemented by types that can supply a CategoryDescriptor for themselves.
 */
package com.renlabex.common.android.data.api.entity

interface CategoryDescriptorConvertible {
    val categoryDescriptor: CategoryDescriptor
}
