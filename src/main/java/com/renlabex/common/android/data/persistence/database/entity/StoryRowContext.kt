package com.renlabex.common.android.data.persistence.database.entity

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor

// NOTE: An API Story contains everything in the API Index and Show payloads, based on the context
// (i.e. the endpoint) that was used to retrieve the Story (and other nested models, User etc),
// some of that data will be available for that object, and other data will be missing. This class
// specifies which fields can be honoured based on the context in which its been retrieved

sealed class StoryRowContext {

    /**
     * Index carries the centre because the centre id is taken from here, not from the story.
     */
    data class Index(val centre: CentreDescriptor) : StoryRowContext()
    /**
     * saveCounts chooses between a full row write and one that leaves the stored counts alone.
     */
    data class Show(val saveCounts: Boolean) : StoryRowContext()
    object DraftsOrPending : StoryRowContext()
}
