/*
 * Turns an editor service's selected-learning-tags stream into a stream of the learning_tags key
 * that fires after tags are added.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import renlabex.data.service.story.editor.StoriesEditorService

object LearningTagsScrollTrigger : Function<StoriesEditorService, ObservableSource<String>> {
    /**
     * Subscription waits 2 seconds on the main thread and its first value is skipped, so the
     * initial state never fires; additions within 500 ms collapse into one emission.
     */
    override fun apply(service: StoriesEditorService) =
            service.learningTagsService.selectedLearningTagsObservable
                .delaySubscription(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .skip(1)
                .filter(AddedLearningTagsPredicate)
                .map(LearningTagsKeyMapper)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
}
