/*
 * Selects a comment preview's media stream so it can be used as a switchMap step that follows one
 * comment's media lists.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.comments.CommentPreview
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CommentMediaObservable : Function<CommentPreview, ObservableSource<out List<MediumPreview>>> {
    override fun apply(it: CommentPreview) = it.mediaObservable
}
