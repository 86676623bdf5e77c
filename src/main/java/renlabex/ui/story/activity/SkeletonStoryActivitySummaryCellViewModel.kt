/*
 * Supplies fake summary data for veiled rows: title and subtitle are runs of 'a' with random
 * lengths, there is no avatar, and the id is random.
 */
package renlabex.ui.story.activity

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import kotlin.random.Random

import renlabex.ui.cell.ImageSource
import renlabex.utility.extension.toOptional

class SkeletonStoryActivitySummaryCellViewModel(random: Random) : StoryActivitySummaryCellViewModel {

    /**
     * The title is 12 to 23 characters long and the subtitle 12 to 31. Initializers draw in
     * declaration order, so a seeded Random repeats the same rows.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        Observable.just("a".repeat(random.nextInt(12) + 12).toOptional())

    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        Observable.just("a".repeat(random.nextInt(20) + 12).toOptional())

    override val avatarImageObservable: Observable<Optional<ImageSource>>
        get() = Observable.empty()

    override val uniqueId: Any = random.nextInt()
}
