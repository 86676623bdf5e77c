/*
 * Lets any type holding a moment comment hand out its MomentCommentDescriptor.
 */
package com.renlabex.common.android.data.service.feature.moment.entity

interface MomentCommentDescriptorConvertible {
    val momentCommentDescriptor: MomentCommentDescriptor
}
