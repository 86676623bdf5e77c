/*
 * Passes a session only while the preload service's editor relay holds nothing present. The relay
 * is read under a lock on the service object, and its value must not be null.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Predicate

internal class EditSessionNotPresentPredicate(
    private val impl: StoriesEditorPreloadServiceImpl,
) : Predicate<EducationSession> {
    override fun test(it: EducationSession): Boolean = synchronized(impl) {
        impl.storiesEditorServiceRelay.value!!.isNotPresent()
    }
}
