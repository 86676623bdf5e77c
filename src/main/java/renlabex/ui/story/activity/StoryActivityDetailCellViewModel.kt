/*
 * Defines the streams a story activity cell reads, adding date text and a title bold flag to the
 * shared identity, avatar and subtitle contracts.
 */
package renlabex.ui.story.activity

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.AvatarViewModel
import renlabex.ui.cell.SubtitleViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface StoryActivityDetailCellViewModel : UniqueIdentifiableViewModel, AvatarViewModel, SubtitleViewModel {

    val dateObservable: Observable<Optional<out CharSequence>>
    val titleBoldObservable: Observable<Optional<Boolean>>

}
