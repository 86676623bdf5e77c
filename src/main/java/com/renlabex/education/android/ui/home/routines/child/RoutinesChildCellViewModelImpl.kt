/*
 * Turns one child's data from the routines service into display streams for a list cell: a title,
 * a dimmed flag, a subtitle, a caption, images, a colour, an event count and a fast-create menu.
 * The child preview and the latest-routine preview are the two main sources, and most of the other
 * streams are derived from them. Every stream is built once in init. Several are shared with
 * replayingShare, so repeated subscribers reuse one upstream subscription and get the last value
 * at once. Taps go to the callbacks passed into the constructor.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import com.renlabex.education.android.data.service.feature.routines.state.CollectionActorDisplayImportance
import com.renlabex.education.android.ui.home.routines.RoutinesPopupMenuViewModel
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat

class RoutinesChildCellViewModelImpl(
    override val childDescriptor: ChildDescriptor,
    routinesService: RoutinesChildIndexService,
    filterTypeObservable: Observable<Optional<RoutineTypeDescriptor>>,
    context: Context,
    private val accessoryTapped: (RoutineTypeDescriptor) -> Unit,
    private val tapped: (ChildDescriptor) -> Unit
) : RoutinesChildCellViewModel {
    /**
     * The id is the child itself, so cells for the same child count as the same item.
     */
    override val uniqueId: ChildDescriptor
        get() = childDescriptor
    
    override val titleObservable: Observable<Optional<out CharSequence>>
    
    override val alphaOutObservable: Observable<Boolean>
    
    override val subtitleObservable: Observable<Optional<out CharSequence>>
    
    override val captionTitleObservable: Observable<Optional<out CharSequence>>
    
    override val avatarImageObservable: Observable<Optional<ImageSource>>
    
    override val informationIconObservable: Observable<Optional<ImageSource>>
    
    override val informationColorObservable: Observable<Optional<ColorSource>>
    
    override val fastCreateEnabledObservable: Observable<Boolean>
    
    override val fastCreateMenuViewModelObservable: Observable<PopupMenuViewModel>
    
    override val countObservable: Observable<Int>
    
    init {
        // startWith emits empty straight away, so the derived streams show a no-routine state
        // before the service answers. distinctUntilChanged then drops a repeated empty if the
        // service also starts with one. replayingShare lets the subtitle, caption, icon, colour
        // and count streams share one upstream subscription.
        val routinePreviewObservable = routinesService
                .routinePreviewObservable(childDescriptor)
                .startWith(Observable.just(Optional.empty()))
                .distinctUntilChanged()
                .replayingShare()
                .observeOnMain()
        
        // This stream is not shared, so each stream derived from it subscribes to the service on
        // its own.
        val childPreviewObservable = routinesService
                .childPreviewObservable(childDescriptor)
                .observeOnMain()
        
        titleObservable = childPreviewObservable
                .map { it.displayName.toOptional() }
                .distinctUntilChanged()
        
        alphaOutObservable = childPreviewObservable
                .map {
                    // The when covers every importance value, so a new enum value will not compile
                    // until it is mapped here; Low importance dims the cell.
                    when (it.importance) {
                        CollectionActorDisplayImportance.Normal -> false
                        CollectionActorDisplayImportance.Low   -> true
                    }
                }
                .distinctUntilChanged()
                .replayingShare()
        
        // switchMap drops the previous override's string stream whenever a new child preview
        // arrives; a preview with no override yields empty.
        val subtitleWrapper = childPreviewObservable
                .switchMap {
                    it.emptySubtitleOverride
                        ?.stringValueObservable(routinesService)
                        ?.map { it.toOptional() }
                        ?: Observable.just(Optional.empty())
                }
                .distinctUntilChanged()
                .observeOnMain()
                .replayingShare()
        
        // For each routine emission this subscribes to subtitleWrapper again, which replays its
        // last subtitle at once, so each pair holds the current subtitle and routine.
        subtitleObservable = routinePreviewObservable
                .switchMap { routine -> subtitleWrapper.map { Pair(it, routine) } }
                .map {
                    val (subtitle, preview) = it
                    
                    // A non-blank subtitle override wins over the routine title
                    when {
                        // For example, an override of "  " is blank and falls through to the
                        // routine title; with no routine either, the no-routine string resource is
                        // used.
                        subtitle.isPresent && subtitle.get().isNotBlank() -> subtitle
                        
                        preview.isPresent                                 -> preview.get().title.toOptional()
                        
                        else                                              -> context.getString(R.string.routines_child_index_no_routine_title).toOptional()
                    }
                }
                .distinctUntilChanged()
                .replayingShare()
        
        captionTitleObservable = routinePreviewObservable
                .map {
                    // With no routine the caption is an empty string rather than an absent value.
                    val routine = it.unwrap()
                    
                    val text = routine?.let {
                        // With the "h:mma" pattern, a routine at 9:05 AM gives "9:05am" before it
                        // is joined to the description through the string resource.
                        val prefix = dateFormat.format(it.occurredAt).lowercase()
                        val description = it.description ?: ""
                        context.getString(R.string.routines_child_index_caption_join_delimit, prefix, description)
                    } ?: ""
                    
                    text.toOptional()
                }
                .distinctUntilChanged()
        
        avatarImageObservable = childPreviewObservable
                .map { preview ->
                    val imageUrl = preview.profileMedium?.imageUrl
                    val image = imageUrl?.let(::ImageUrl)
                    image.toOptional()
                }
                .distinctUntilChanged()
        
        informationIconObservable = routinePreviewObservable
                .map {
                    val preview= it.unwrap()
                    val image = preview?.detailMedium?.imageUrl?.let(::ImageUrl)
                    image.toOptional()
                }
                .distinctUntilChanged()
        
        informationColorObservable = routinePreviewObservable
                .map {
                    val preview= it.unwrap()
                    // The grey resource is used both when there is no routine and when the routine
                    // has no detailColor.
                    val color = preview?.detailColor?.let(::ColorInt) ?: ColorRes(R.color.grey_02)
                    color.toOptional()
                }
                .distinctUntilChanged()
        
        fastCreateEnabledObservable = routinesService
                .abilitiesObservable
                .map { it.can(CentreRoutinesAbilities.Ability.Create) }
                .distinctUntilChanged()
                .observeOnMain()
        
        // Each routine type becomes its preview stream. switchMap rebuilds the menu when the list
        // changes, zipping the current previews into one menu; take(1) keeps only the first
        // complete set per list. Zip over an empty list emits nothing.
        val fastCreateMenuVmObservable = routinesService
                .routineTypesObservable
                .applyDiffToList { routinesService.routineTypePreviewObservable(it) }
                .switchMap { previews ->
                    Observable.zip(previews) { arrayOfPreviews ->
                        @Suppress("UNCHECKED_CAST")
                        RoutinesPopupMenuViewModel(arrayOfPreviews.toList() as List<RoutineTypePreview>) { type -> accessoryTapped(type) }
                    }
                            .take(1)
                }
        
        fastCreateMenuViewModelObservable = fastCreateMenuVmObservable
                .observeOnMain()
        
        // The filter stream is re-subscribed for each routine emission. eventCount gets the
        // selected type, or null when no filter is set. A missing routine gives 0, so the stream
        // always emits an Int.
        countObservable = routinePreviewObservable
                .switchMap { routine ->
                    filterTypeObservable.map { type ->
                        routine.map {
                            it.eventCount(type.unwrap())
                        }
                    }
                }
                .map { it.unwrap()?.toInt() ?: 0 }
                .distinctUntilChanged()
                .observeOnMain()
    }
    
    /**
     * Sends the child to the tap callback given at construction.
     */
    override fun tapped() {
        tapped(childDescriptor)
    }
    
    companion object {
        /**
         * One formatter, held in the companion object, is shared by all instances; it uses the
         * default locale.
         */
        private val dateFormat = SimpleDateFormat("h:mma")
    }
}
