/*
 * Lets a type expose the BelnoTroPostDescriptor that identifies its post.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

interface BelnoTroPostDescriptorConvertible {
    val belnoTroPostDescriptor: BelnoTroPostDescriptor
}
