package com.renlabex.education.android.data.service.storieseducator

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import io.reactivex.rxjava3.functions.Function

/**
 * Converts a list of [ConcreteStoriesEducatorPreview] to [ServiceValues] containing instances of the [UserDescriptor] as [UserDescriptor]
 * and the corresponding preview as the [StoriesEducatorPreview]
 */

internal object PreviewsToServiceValues :
    Function<List<ConcreteStoriesEducatorPreview>, ServiceValues<UserDescriptor, StoriesEducatorPreview>> {

    override fun apply(it: List<ConcreteStoriesEducatorPreview>): ServiceValues<UserDescriptor, StoriesEducatorPreview> {
        // Each preview is keyed by its own userDescriptor, so descriptors and previews stay paired
        // one to one.
        return ServiceValues(it, StoriesEducatorPreview::userDescriptor)
    }
}
