/*
 * Pulls the user descriptor list out of a ServiceValues of previews, as an RxJava Function for use
 * in a map step.
 */
package com.renlabex.education.android.data.service.storieseducator

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a [ServiceValues] to a list of [UserDescriptor]
 */
internal object DescriptorsOfServiceValues : Function<ServiceValues<UserDescriptor, StoriesEducatorPreview>, List<UserDescriptor>> {
    override fun apply(values: ServiceValues<UserDescriptor, StoriesEducatorPreview>): List<UserDescriptor> {
        // The list comes directly from descriptors(), with no filtering or copying done here.
        return values.descriptors()
    }
}
