/*
 * Moments preview index whose instances are created per MomentsPreviewContext through the nested
 * Factory.
 */
package renlabex.data.service.preview

import renlabex.data.service.feature.moment.entity.MomentDescriptor

interface MomentsPreviewService : PreviewIndexService<MomentDescriptor> {
    interface Factory {
        fun get(context: MomentsPreviewContext): MomentsPreviewService
    }
}
