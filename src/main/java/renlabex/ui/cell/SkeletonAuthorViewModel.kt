/*
 * Supplies placeholder content for a skeleton author row: a title of 12 to 23 repeated characters
 * (nextInt(12) gives 0 to 11, plus 12), an empty subtitle, and an avatar stream that completes
 * without emitting.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import renlabex.utility.extension.toOptional
import java.util.Optional
import kotlin.random.Random

class SkeletonAuthorViewModel(random: Random) : AuthorViewModel {

    override val avatarImageObservable: Observable<Optional<ImageSource>> = Observable.empty()

    // Placeholder title of random length so skeleton rows differ in width
    override val titleObservable: Observable<Optional<out CharSequence>> =
        "a".repeat(random.nextInt(12) + 12)
            .toOptional()
            .let { Observable.just(it) }

    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())
}
