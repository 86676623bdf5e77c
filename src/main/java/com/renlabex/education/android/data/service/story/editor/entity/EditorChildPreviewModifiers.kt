/*
 * Exposes per-child reactive flags for the editor: whether the child is selected, disallowed in
 * group stories, unconsented, or can be selected.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import io.reactivex.rxjava3.core.Observable

interface EditorChildPreviewModifiers {
    fun isSelectedObservable(): Observable<Boolean>
    fun isDisallowedInGroupStoriesObservable(): Observable<Boolean>
    fun isUnconsentedObservable(): Observable<Boolean>
    val canSelectObservable: Observable<Boolean>
}
