/*
 * Builds the display state for one child's cell in a routines list by turning the child index
 * service's per-child, ability and routine-type streams into the observables that the cell binds
 * to. The child preview feeds the title, avatar, fade and subtitle override. The latest routine
 * preview feeds the subtitle, caption, information icon, colour and event count. The count also
 * depends on the externally supplied filter type. Taps on the cell and picks from the quick-create
 * menu are passed to the constructor callbacks.
 */
package renlabex.ui.home.routines.child

import android.content.Context

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Optional

import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.data.service.feature.routines.state.CollectionActorDisplayImportance
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.home.routines.RoutinesPopupMenuViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * The accessoryTapped callback receives the routine type picked in the quick-create popup menu,
 * and tapped receives this cell's child.
 */
class RoutinesChildCellViewModelImpl(
    override val childDescriptor: ChildDescriptor,
    routinesService: RoutinesChildIndexService,
    filterTypeObservable: Observable<Optional<RoutineTypeDescriptor>>,
    context: Context,
    private val accessoryTapped: (RoutineTypeDescriptor) -> Unit,
    private val tapped: (ChildDescriptor) -> Unit,
) : RoutinesChildCellViewModel {

    /**
     * The child descriptor doubles as the cell identity, so two cells for the same child count as
     * the same item.
     */
    override val uniqueId: ChildDescriptor
        get() = childDescriptor

    override val captionTitleObservable: Observable<Optional<out CharSequence>>

    override val titleObservable: Observable<Optional<out CharSequence>>

    override val subtitleObservable: Observable<Optional<out CharSequence>>

    override val avatarImageObservable: Observable<Optional<ImageSource>>

    override val informationIconObservable: Observable<Optional<ImageSource>>

    override val informationColorObservable: Observable<Optional<ColorSource>>

    override val alphaOutObservable: Observable<Boolean>

    override val fastCreateEnabledObservable: Observable<Boolean>

    override val fastCreateMenuViewModelObservable: Observable<PopupMenuViewModel>

    override val countObservable: Observable<Int>

    override fun tapped() = tapped.invoke(childDescriptor)

    init {
        // Starting with an empty Optional lets the subtitle, caption, icon, colour and count emit
        // placeholders before the service responds. replayingShare keeps one upstream subscription
        // for all of these streams and replays the latest preview to each new subscriber.
        val routinePreviewObservable =
            routinesService.routinePreviewObservable(childDescriptor)
                .startWith(Observable.just(Optional.empty<RoutinePreview>()))
                .distinctUntilChanged().replayingShare().observeOnMain()

        val childPreviewObservable =
            routinesService.childPreviewObservable(childDescriptor).observeOnMain()
        this.titleObservable = childPreviewObservable.map<Optional<out CharSequence>> { it.displayName.toOptional() }
            .distinctUntilChanged()

        // Low-importance children are shown faded; the when covers both enum values, so it needs
        // no else branch.
        this.alphaOutObservable = childPreviewObservable.map {
            when (it.importance) {
                CollectionActorDisplayImportance.Normal -> false
                CollectionActorDisplayImportance.Low -> true
            }
        }.distinctUntilChanged().replayingShare()

        // switchMap drops the previous child's override stream when a new child preview arrives. A
        // null override, or a null stream from stringValueObservable, becomes an empty Optional.
        val subtitleOverrideObservable: Observable<Optional<String>> = childPreviewObservable.switchMap {
            when (val trm = it.emptySubtitleOverride) {
                null -> Observable.just(Optional.empty<String>())
                else -> trm.stringValueObservable(routinesService)?.map {
                    it.toOptional()
                } ?: Observable.just(Optional.empty<String>())
            }
        }.distinctUntilChanged().observeOnMain().replayingShare()

        // Prefer a non-blank override, then the latest routine's title, then a placeholder
        this.subtitleObservable =
            routinePreviewObservable.switchMap { routinesPreviewOptional ->
                subtitleOverrideObservable.map { Pair(it, routinesPreviewOptional) }
            }.map<Optional<out CharSequence>> { (subtitleOverride, routinesPreviewOptional) ->
                when {
                    // For example, an override of "  " is skipped, so the routine's title is
                    // shown, or the no-routine string if there is no routine.
                    subtitleOverride.isPresent && subtitleOverride.get().isNotBlank() -> {
                        subtitleOverride
                    }
                    routinesPreviewOptional.isPresent -> {
                        routinesPreviewOptional.get().title.toOptional()
                    }
                    else -> {
                        context.getString(renlabex.R.string.routines_child_index_no_routine_title)
                            .toOptional()
                    }
                }
            }.distinctUntilChanged().replayingShare()

        this.captionTitleObservable =
            routinePreviewObservable.map<Optional<out CharSequence>> { routine ->
                val preview = routine.unwrap()
                // The time comes out like "3:05PM" and is lowercased to "3:05pm" before being
                // joined with the description, or with "" when the description is null.
                val caption = if (preview != null) {
                    context.getString(
                        renlabex.R.string.routines_child_index_caption_join_delimit,
                        dateFormat.format(preview.occurredAt).lowercase(Locale.ROOT),
                        preview.description ?: ""
                    )
                } else {
                    ""
                }
                // When there is no routine the caption is a present empty string, not an empty
                // Optional.
                caption.toOptional()
            }.distinctUntilChanged()

        this.avatarImageObservable = childPreviewObservable.map {
            val imageSource = it.profileMedium?.imageUrl?.let { ImageUrl(it) } as ImageSource?
            imageSource.toOptional()
        }.distinctUntilChanged()

        this.informationIconObservable = routinePreviewObservable.map {
            val imageSource =
                it.unwrap()?.detailMedium?.imageUrl?.let { ImageUrl(it) } as ImageSource?
            imageSource.toOptional()
        }.distinctUntilChanged()

        this.informationColorObservable = routinePreviewObservable.map {
            // The grey resource colour is used when there is no routine or the routine has no
            // detail colour.
            val imageSource = it.unwrap()?.detailColor?.let { ColorInt(it) }
                ?: ColorRes(renlabex.R.color.grey_02) as ColorSource
            imageSource.toOptional()
        }.distinctUntilChanged()

        // Quick create is enabled only while the abilities allow Create.
        this.fastCreateEnabledObservable =
            routinesService.abilitiesObservable
                .map { it.can(CentreRoutinesAbilities.Ability.Create) }.distinctUntilChanged()
                .observeOnMain()

        // Each routine type is mapped to its preview stream. zip waits until every preview has
        // emitted, and take(1) builds one menu for each type list. If a new list arrives,
        // switchMap discards the pending zip. An empty type list makes zip complete without
        // building a menu.
        this.fastCreateMenuViewModelObservable =
            routinesService.routineTypesObservable.applyDiffToList {
                    routinesService.routineTypePreviewObservable(it)
                }.switchMap<PopupMenuViewModel> { previews ->
                    Observable.zip(previews) { arrayOfPreviews ->
                        @Suppress("UNCHECKED_CAST")
                        RoutinesPopupMenuViewModel(arrayOfPreviews.toList() as List<RoutineTypePreview>) { type ->
                            accessoryTapped(type)
                        }
                    }.take(1)
                }.observeOnMain()

        // Each new routine preview re-subscribes to the filter stream, and eventCount is called
        // with the filter type or null. For example, no routine gives an empty Optional, which
        // maps to 0, while a routine reporting 3 events for the filter gives 3.
        countObservable = routinePreviewObservable.switchMap { popt ->
            filterTypeObservable.map { ftype ->
                popt.map { p ->
                    p.eventCount(ftype.unwrap())
                }
            }
        }.map { it.unwrap()?.toInt() ?: 0 }.distinctUntilChanged().observeOnMain()
    }

    companion object {
        /**
         * The formatter is shared by every instance and uses the default locale, so the AM/PM
         * marker comes from that locale before lowercasing.
         */
        private val dateFormat = SimpleDateFormat("h:mma")
    }
}
