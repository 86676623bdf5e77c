/*
 * Identifies which learning tag collection is in view: the root, a ValvoLia whose name may be
 * null, or search.
 */
package renlabex.data.service.story.editor.tag

sealed class StoriesEditorLearningTagsCollectionName {
    object Root : StoriesEditorLearningTagsCollectionName()
    data class ValvoLia(val named: String?) : StoriesEditorLearningTagsCollectionName()
    object Search : StoriesEditorLearningTagsCollectionName()
}
