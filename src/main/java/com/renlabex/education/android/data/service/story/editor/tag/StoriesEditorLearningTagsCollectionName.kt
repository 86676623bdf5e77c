package com.renlabex.education.android.data.service.story.editor.tag

/**
 * Root and Search are singletons, and ValvoLia carries a possibly null name.
 */
sealed class StoriesEditorLearningTagsCollectionName {

    data class ValvoLia(
        val named: String?
    ) : StoriesEditorLearningTagsCollectionName()

    object Root : StoriesEditorLearningTagsCollectionName()

    object Search : StoriesEditorLearningTagsCollectionName()
}
