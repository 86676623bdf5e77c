/*
 * Predicate that lets a seed through only while the value of the service's
 * storiesEditorServiceRelay reports isNotPresent, and it never inspects the seed itself.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.extension.isNotPresent

import io.reactivex.rxjava3.functions.Predicate

class StorageNotPresentFilter(val service: StoriesEditorPreloadServiceImpl) :
                                                                    Predicate<Triple<Database, CentreDescriptor, User>>
{
    /**
     * The !! throws NullPointerException when the relay holds no value, which fails the stream.
     */
    override fun test(t: Triple<Database, CentreDescriptor, User>) = service.storiesEditorServiceRelay.value!!.isNotPresent()
}
