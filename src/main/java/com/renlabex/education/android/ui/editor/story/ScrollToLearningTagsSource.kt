/*
 * Derives a key stream for the learning-tags section from the editor service. Subscription to the
 * selected tags starts 2 seconds late on the main thread. The first value is dropped, and only
 * diffs that add tags go on, each as the constant key.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

internal object ScrollToLearningTagsSource : Function<StoriesEditorService, ObservableSource<out String>> {
    /**
     * The 500 ms debounce turns several additions within half a second into one key, emitted 500
     * ms after the last of them.
     */
    override fun apply(t: StoriesEditorService): ObservableSource<out String> {
        // Ignore the initial selection; only emit once tags are added afterwards
        return t.learningTagsService.selectedLearningTagsObservable
                .delaySubscription(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .skip(1)
                .filter(LearningTagsChangeFilter)
                .map(LearningTagsChangeKey)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    }
}
