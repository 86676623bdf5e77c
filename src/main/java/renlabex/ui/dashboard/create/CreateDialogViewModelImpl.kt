/*
 * Builds the create dialog's two action lists from CreateContentService as LiveData and turns taps
 * into CreateRoute navigation with analytics tracking. Pill actions come from config flags plus
 * the community-posting ability. Routine actions come from the first member, the first non-null
 * classroom, the current abilities and the time zone, and are filtered by per-type centre
 * abilities. Pill taps go through routeRelay, which the init block throttles before calling route,
 * while routine taps and dismiss call route directly. Both lists are observed on the main thread
 * and replaying-shared, so a new observer gets the latest list without a new upstream
 * subscription.
 */
package renlabex.ui.dashboard.create

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import renlabex.AppConfig
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.dashboard.create.CreateContentAbilities
import renlabex.data.service.feature.dashboard.create.CreateContentService
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.utility.Quad
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.unwrap

internal class CreateDialogViewModelImpl @Inject constructor(
    application: Application,
    createContentService: CreateContentService
) : FeatureViewModel<CreateRoute>(application, listOf(createContentService)), CreateDialogViewModel {

    /**
     * Only the CreateCommunity ability matters here, and distinctUntilChanged means an abilities
     * update that leaves it unchanged does not rebuild the pills. The order is fixed: story,
     * moment, note, community post, then conversation, which is always added.
     */
    override val actions: LiveData<List<CreateDialogPillViewModel>> = createContentService.abilitiesObservable
        .map { it.can(CreateContentAbilities.AbilityKey.CreateCommunity) }
        .distinctUntilChanged()
        .map { canCreateCommunityPosts ->
            buildList<CreateDialogPillViewModel> {
                if (AppConfig.CAN_CREATE_STORIES) {
                    add(
                        SimpleCreateDialogPillViewModel(
                            titleResId = R.string.create_content_story_title,
                            iconResId = R.drawable.ic_create_story_icon
                        ) {
                            track(Action.CreateTabNewStory)
                            routeRelay.accept(CreateRoute.Story)
                        }
                    )
                }

                if (AppConfig.CAN_CREATE_MOMENTS) {
                    add(
                        SimpleCreateDialogPillViewModel(
                            titleResId = R.string.create_content_moment_title,
                            iconResId = R.drawable.ic_create_story_icon
                        ) {
                            track(Action.CreateTabNewStory)
                            routeRelay.accept(CreateRoute.Story)
                        }
                    )
                }

                if (AppConfig.CAN_CREATE_NOTES) {
                    add(
                        SimpleCreateDialogPillViewModel(
                            titleResId = R.string.create_content_note_title
                        ) {
                            track(Action.CreateTabNewNote)
                            routeRelay.accept(CreateRoute.Note)
                        }
                    )
                }

                // Community posts need both the service ability and the config flag; if either is
                // false, the pill is dropped.
                if (canCreateCommunityPosts && AppConfig.CAN_CREATE_COMMUNITY_POSTS) {
                    add(
                        SimpleCreateDialogPillViewModel(
                            titleResId = R.string.create_content_community_post_title
                        ) {
                            track(Action.CreateTabNewCommunityPost)
                            routeRelay.accept(CreateRoute.CommunityPost)
                        }
                    )
                }

                add(
                    SimpleCreateDialogPillViewModel(
                        titleResId = R.string.create_content_conversation_title
                    ) {
                        track(Action.CreateTabNewConversation)
                        routeRelay.accept(CreateRoute.Conversation)
                    }
                )
            }
        }
        .observeOnMain()
        .replayingShare()
        .toLiveData()

    /**
     * Declared after actions, but it is only read inside click lambdas, which run after
     * construction, so the property is already set when a pill is tapped.
     */
    private val routeRelay: PublishRelay<CreateRoute> = PublishRelay.create()

    /**
     * take(1) fixes member and classroom at their first values, with classroom skipping nulls,
     * while abilities and time zone keep emitting; each combined emission restarts the routine
     * list through switchMap.
     */
    override val routineActions: LiveData<List<CreateDialogRoutineViewModel>> =
        Observable.combineLatest(
            createContentService.memberObservable.take(1),
            createContentService.classroomObservable.filterNull().take(1),
            createContentService.abilitiesObservable,
            createContentService.timeZoneObservable
        ) { member, classroom, abilities, timeZone ->
            Quad(member, classroom, abilities, timeZone)
        }
            .switchMap { (member, classroom, abilities, timeZone) ->
                if (!AppConfig.CAN_CREATE_ROUTINES || !abilities.can(CreateContentAbilities.AbilityKey.CreateRoutines)) {
                    // For example, if abilities change so CreateRoutines is no longer allowed,
                    // switchMap drops the previous routine-type subscription and the list becomes
                    // empty.
                    return@switchMap Observable.just(emptyList())
                }

                val centreRoutinesAbilities = abilities.routineAbilities

                // Each routine type is paired with its view model so the filter below can check
                // abilities per type.
                createContentService.routineTypesObservable
                    .applyDiffToList { type ->
                        SimpleCreateDialogRoutineViewModel(
                            type,
                            routineTypesService = createContentService
                        ) {
                            track(Action.CreateTabNewRoutine)
                            // Unlike pills, routine taps bypass routeRelay and its throttle; the
                            // route carries the lambda's argument, the member as a zero- or
                            // one-element list, the current time, the time zone and the classroom.
                            route(
                                CreateRoute.Routine(
                                    it,
                                    listOfNotNull(member.unwrap()),
                                    Date(),
                                    timeZone,
                                    classroom
                                )
                            )
                        } to type
                    }
                    // Keep only the routine types the centre allows creating
                    .map<List<CreateDialogRoutineViewModel>> { viewModels ->
                        viewModels.mapNotNull { (viewModel, typeDescriptor) ->
                            if (centreRoutinesAbilities.can(CentreRoutinesAbilities.Ability.CreateType(typeDescriptor))) {
                                viewModel
                            } else {
                                null
                            }
                        }
                    }
            }
            .observeOnMain()
            .replayingShare()
            .toLiveData()

    /**
     * With a 32 ms window on the main thread, taps at 0 ms and 20 ms route once, and a tap at 40
     * ms routes again.
     */
    init {
        // Throttled so rapid repeated taps route only once
        routeRelay
            .throttleFirst(32, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { route(it) }
            .autoDispose(this)
    }

    /**
     * Records the cancel event before routing Dismiss and, like routine taps, skips the throttle.
     */
    override fun dismiss() {
        track(Action.CreateTabCancel)
        route(CreateRoute.Dismiss)
    }
}
