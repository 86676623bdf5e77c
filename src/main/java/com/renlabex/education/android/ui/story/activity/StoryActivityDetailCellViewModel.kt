/*
 * Describes what a story activity cell observes, combining identity, avatar and subtitle contracts
 * with a title weight flag and a date. The Optional wrappers let each stream signal no value
 * without using null.
 */
package com.renlabex.education.android.ui.story.activity

import com.renlabex.common.android.ui.cell.AvatarViewModel
import com.renlabex.common.android.ui.cell.SubtitleViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface StoryActivityDetailCellViewModel :
    UniqueIdentifiableViewModel,
    AvatarViewModel,
    SubtitleViewModel {

    val titleBoldObservable: Observable<Optional<Boolean>>
    val dateObservable: Observable<Optional<out CharSequence>>
}
