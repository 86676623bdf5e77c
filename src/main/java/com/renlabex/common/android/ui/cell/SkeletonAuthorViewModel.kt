/*
 * Placeholder author for loading skeletons: the avatar never emits, the subtitle is empty, and the
 * title is a random run of letters.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

class SkeletonAuthorViewModel(random: Random) : AuthorViewModel {
    override val avatarImageObservable: Observable<Optional<ImageSource>> = Observable.empty()

    override val titleObservable: Observable<Optional<CharSequence>> =
        Observable.just(("a".repeat(random.nextInt(12) + 12)).toOptional())

    override val subtitleObservable: Observable<Optional<CharSequence>> = Observable.just(Optional.empty())
}
