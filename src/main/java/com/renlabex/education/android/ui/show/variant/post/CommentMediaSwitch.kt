/*
 * Maps a comment preview to its media observable. Under switchMap, each new comment replaces the
 * media stream of the previous one.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.comments.CommentPreview
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object CommentMediaSwitch : Function<CommentPreview, ObservableSource<out List<MediumPreview>>> {
    override fun apply(it: CommentPreview): ObservableSource<out List<MediumPreview>> = it.mediaObservable
}
