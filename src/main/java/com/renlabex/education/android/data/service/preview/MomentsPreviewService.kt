/*
 * A preview index service keyed by MomentDescriptor, obtained through Factory for a given
 * classroom and child context.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor

interface MomentsPreviewService : PreviewIndexService<MomentDescriptor> {

    interface Factory {
        fun get(context: MomentsPreviewContext): MomentsPreviewService
    }

}
