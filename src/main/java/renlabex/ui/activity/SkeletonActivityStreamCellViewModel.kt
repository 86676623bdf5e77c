/*
 * Supplies placeholder content for veiled activity cells. Title and subtitle are runs of one
 * letter at random lengths, so the skeleton rows differ in width. The date text is fixed, the
 * image and color streams emit nothing, and tapping does nothing.
 */
package renlabex.ui.activity

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlin.random.Random
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.utility.extension.toOptional

class SkeletonActivityStreamCellViewModel(random: Random) : ActivityStreamCellViewModel {

    /**
     * nextInt(12) gives 0 to 11, so titles are 12 to 23 letters long.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(
        "a".repeat(12 + random.nextInt(12)).toOptional()
    )

    /**
     * Subtitles are 12 to 31 letters long.
     */
    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(
        "a".repeat(12 + random.nextInt(20)).toOptional()
    )

    override val dateObservable: Observable<Optional<out CharSequence>> = Observable.just(
        "aaaaa".toOptional()
    )

    /**
     * The id is drawn from the same random source, so separate placeholder instances usually get
     * different ids.
     */
    override val uniqueId: Any = random.nextInt()

    override fun tapped() {}

    override val informationIconObservable: Observable<Optional<ImageSource>> = Observable.empty()

    override val informationColorObservable: Observable<Optional<ColorSource>> = Observable.empty()

    override val avatarImageObservable: Observable<Optional<ImageSource>> = Observable.empty()
}
