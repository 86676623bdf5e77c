/*
 * Turns the content service's streams into the create dialog's menu: one list of plain pill
 * actions gated by the community-post ability, and one list of routine actions gated by the
 * routines ability and the routine abilities. Both lists are observed on the main thread, shared
 * with replayingShare and exposed as LiveData. Pill taps go through a relay that is throttled
 * before routing. Routine taps and dismiss call route directly, and each tap is tracked before it
 * is routed.
 */
package com.renlabex.education.android.ui.dashboard.create

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.dashboard.create.CreateContentAbilities
import com.renlabex.education.android.data.service.feature.dashboard.create.CreateContentService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CreateDialogViewModelImpl @Inject constructor(
    application: Application,
    createContentService: CreateContentService
) : FeatureViewModel<CreateRoute>(application, listOf(createContentService)), CreateDialogViewModel {

    /**
     * Pill taps are pushed here instead of calling route, so that the subscription in init can
     * throttle them before any route is emitted.
     */
    private val routeRelay = PublishRelay.create<CreateRoute>()

    /**
     * distinctUntilChanged rebuilds the list only when the community-post flag flips, not on every
     * abilities emission, and replayingShare hands the latest list to later observers without
     * rebuilding it.
     */
    override val actions: LiveData<List<CreateDialogPillViewModel>> = createContentService.abilitiesObservable
        .map { it.can(CreateContentAbilities.AbilityKey.CreateCommunity) }
        .distinctUntilChanged()
        .map { canCreateCommunityPost ->
            buildList<CreateDialogPillViewModel> {
                add(
                    SimpleCreateDialogPillViewModel(
                        R.string.create_content_story_title,
                        R.drawable.ic_create_story_icon
                    ) {
                        track(Action.CreateTabNewStory)
                        routeRelay.accept(CreateRoute.Story)
                    }
                )

                add(
                    SimpleCreateDialogPillViewModel(
                        R.string.create_content_note_title
                    ) {
                        track(Action.CreateTabNewNote)
                        routeRelay.accept(CreateRoute.Note)
                    }
                )

                // With the ability false the list is story, note and conversation (three pills);
                // with it true, the community post is inserted third, making four.
                if (canCreateCommunityPost) {
                    add(
                        SimpleCreateDialogPillViewModel(
                            R.string.create_content_community_post_title
                        ) {
                            track(Action.CreateTabNewCommunityPost)
                            routeRelay.accept(CreateRoute.CommunityPost)
                        }
                    )
                }

                add(
                    SimpleCreateDialogPillViewModel(
                        R.string.create_content_conversation_title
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
     * combineLatest emits only after all four sources have emitted; member and the first non-null
     * classroom are taken once and then frozen, while ability and time-zone changes keep
     * re-running switchMap, which drops the previous routine-types subscription.
     */
    override val routineActions: LiveData<List<CreateDialogRoutineViewModel>> = Observable.combineLatest(
        createContentService.memberObservable.take(1),
        createContentService.classroomObservable.filterNull().take(1),
        createContentService.abilitiesObservable,
        createContentService.timeZoneObservable,
        ::Quad
    ).switchMap<List<CreateDialogRoutineViewModel>> { (member, classroom, abilities, timeZone) ->
        if (!abilities.can(CreateContentAbilities.AbilityKey.CreateRoutines)) {
            // Without the routines ability the list is empty whatever routine types exist.
            Observable.just(emptyList())
        } else {
            val routineAbilities = abilities.routineAbilities
            // Each view model is paired with its type so that the map below can filter by the
            // type.
            createContentService.routineTypesObservable
                .applyDiffToList { type ->
                    SimpleCreateDialogRoutineViewModel(type, createContentService) { routineType ->
                        val children =
                            member.unwrap()?.let { listOf(it) } ?: emptyList()
                        track(Action.CreateTabNewRoutine)
                        // Routine taps bypass the throttled relay, and the Date is taken at tap
                        // time rather than when the list was built.
                        route(
                            CreateRoute.Routine(routineType, children, Date(), timeZone, classroom)
                        )
                    } to type
                }.map { actions ->
                    // Only keep routine types the centre allows creating
                    actions.mapNotNull { (action, type) ->
                        action.takeIf {
                            routineAbilities.can(CentreRoutinesAbilities.Ability.CreateType(type))
                        }
                    }
                }
        }
    }.observeOnMain()
        .replayingShare()
        .toLiveData()

    /**
     * Dismiss is tracked as a cancel and routed directly, without the throttle.
     */
    override fun dismiss() {
        track(Action.CreateTabCancel)
        route(CreateRoute.Dismiss)
    }

    /**
     * throttleFirst passes the first tap and drops any tap within the next 32 ms on the
     * main-thread clock; taps at 0 and 20 ms give one route, and another at 40 ms gives a second.
     * autoDispose ties the subscription to this view model.
     */
    init {
        // Drop repeated taps arriving in quick succession
        routeRelay
            .throttleFirst(32, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { route(it) }
            .autoDispose(this)
    }
}
