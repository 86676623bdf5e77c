/*
 * Chooses the pending stories stream of an optional stories save service, so subscribers work
 * whether the service is present or not.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingStoriesObservableMapper : Function<Optional<StoriesSaveService>, ObservableSource<out List<StoryPreview>>> {
    override fun apply(optional: Optional<StoriesSaveService>): ObservableSource<out List<StoryPreview>> {
        // A missing service yields a single empty list, so downstream combiners are not left
        // waiting on this source.
        return optional.unwrap()?.pendingStoriesObservable ?: Observable.just(emptyList())
    }
}
