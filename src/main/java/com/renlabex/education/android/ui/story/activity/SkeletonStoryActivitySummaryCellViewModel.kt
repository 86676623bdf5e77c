/*
 * Fake summary data for skeleton rows: each title and subtitle is a run of "a" characters of
 * random length, and no avatar is emitted.
 */
package com.renlabex.education.android.ui.story.activity

import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.core.Observable

import kotlin.random.Random

class SkeletonStoryActivitySummaryCellViewModel(random: Random) :
    StoryActivitySummaryCellViewModel {
    /**
     * The title is 12 to 23 characters long (nextInt(12) gives 0..11).
     */
    override val titleObservable = Observable.just<Optional<CharSequence>>("a".repeat(random.nextInt(12) + 12).toOptional())
    /**
     * The subtitle is 12 to 31 characters long.
     */
    override val subtitleObservable = Observable.just<Optional<CharSequence>>("a".repeat(random.nextInt(20) + 12).toOptional())
    override val avatarImageObservable: Observable<Optional<ImageSource>> get() = Observable.empty()
    override val uniqueId: Any = random.nextInt()
}
