package renlabex.data.service.story.editor.entity

import io.reactivex.rxjava3.core.Observable

/**
 * Each stream is per child and is expected to emit only on change.
 */
interface EditorChildPreviewModifiers {
    /**
     * Represents if the child is selected.
     */
    fun isSelectedObservable(): Observable<Boolean>

    /**
     * True when the child may not be published in group stories.
     */
    fun isDisallowedInGroupStoriesObservable(): Observable<Boolean>

    /**
     * When true, this child cannot be added to stories
     */
    fun isUnconsentedObservable(): Observable<Boolean>

    /**
     * Evaluates whether the selection should be allowed or not.
     **/
    val canSelectObservable: Observable<Boolean>
}
