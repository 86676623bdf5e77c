/*
 * Backs the home screen: it turns the home content service's streams into LiveData for the tab
 * list, toolbar menu, title and ids, and it turns toolbar taps into navigation routes. A tap goes
 * through tappedMenuItem into one of three relays, and each relay's stream reads the current
 * context once before calling route. The selected tab is held in a BehaviorRelay that starts at
 * Stories, and that tab chooses the toolbar menu resource. The routine popup waits for the
 * context, the time zone and every routine type preview, then emits one menu model as a single
 * live event.
 */
package renlabex.ui.home

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import renlabex.AppConfig
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.home.content.HomeContentAbilities
import renlabex.data.service.feature.home.content.HomeContentContext
import renlabex.data.service.feature.home.content.HomeContentRoutineTypesService
import renlabex.data.service.feature.home.content.HomeContentService
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.home.routines.RoutinesPopupMenuViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class HomeViewModelImpl @Inject constructor(
    application: Application,
    homeContentService: HomeContentService,
    homeContentRoutineTypesService: HomeContentRoutineTypesService
) : FeatureViewModel<HomeRoute>(application, listOf(homeContentService)), HomeViewModel {

    /**
     * A PublishRelay keeps no value, so each accept is a one-shot tap signal that only current
     * subscribers receive.
     */
    private val showRoutinesPopupMenuRelay: PublishRelay<Unit> = PublishRelay.create()
    private val createStoryTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val createNoteTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * The BehaviorRelay replays the latest tab to new subscribers, so toolbarMenu gets the Stories
     * menu before any setSelectedTab call.
     */
    private val selectedTabRelay: BehaviorRelay<HomeContentTab> =
        BehaviorRelay.createDefault(HomeContentTab.Stories)

    /**
     * The tab order is fixed, with Stories and Moments first. For example, with ShowRoutines
     * allowed, ShowPlans denied and CAN_VIEW_NOTES false, the list is [Stories, Moments,
     * Routines].
     */
    override val homeContentTabs: LiveData<List<HomeContentTab>> =
        homeContentService.abilitiesObservable.distinctUntilChanged()
            .map { homeContentAbilities ->
                buildList {
                    add(HomeContentTab.Stories)
                    add(HomeContentTab.Moments)
                    if (homeContentAbilities.can(HomeContentAbilities.AbilityKey.ShowPlans)) {
                        add(HomeContentTab.PlanningCycles)
                    }
                    if (AppConfig.CAN_VIEW_NOTES) {
                        add(HomeContentTab.Notes)
                    }
                    if (homeContentAbilities.can(HomeContentAbilities.AbilityKey.ShowRoutines)) {
                        add(HomeContentTab.Routines)
                    }
                }
            }
            .observeOnMain()
            .toLiveData()

    /**
     * switchMap drops the previous tab's inner stream, so abilities are watched only while
     * Routines is selected. The outer distinctUntilChanged suppresses repeats: switching from
     * Stories to Moments emits nothing new, because both map to the same menu.
     */
    override val toolbarMenu: LiveData<Int> =
        selectedTabRelay.switchMap { selectedTab ->
            when (selectedTab) {
                HomeContentTab.Stories, HomeContentTab.Moments ->
                    Observable.just(R.menu.home_stories_menu)
                HomeContentTab.PlanningCycles -> Observable.just(R.menu.home_empty_menu)
                HomeContentTab.Notes -> Observable.just(R.menu.home_notes_menu)
                // The Routines menu follows the CreateRoutine ability live and falls back to the
                // empty menu when creation is not allowed.
                HomeContentTab.Routines ->
                    homeContentService.abilitiesObservable.map { abilities ->
                        abilities.can(HomeContentAbilities.AbilityKey.CreateRoutine)
                    }.distinctUntilChanged().map { canCreateRoutine ->
                        if (canCreateRoutine) {
                            R.menu.home_routines_menu
                        } else {
                            R.menu.home_empty_menu
                        }
                    }.observeOnMain()
            }
        }.distinctUntilChanged().toLiveData()

    override val displayTitle =
        homeContentService.displayTitleObservable.observeOnMain().toLiveData()

    override val centerId =
        homeContentService.centerIdObservable.observeOnMain().toLiveData()

    override val officeId =
        homeContentService.officeIdObservable.observeOnMain().toLiveData()

    override val administer: LiveData<Boolean> =
        homeContentService.administerObservable.observeOnMain().toLiveData()

    override val showPopupMenuOnItem: LiveData<Pair<Int, PopupMenuViewModel>> =
        showRoutinesPopupMenuRelay
            .flatMap {
                // combineLatest emits only after both the context and the time zone have emitted
                // at least once. take(1) freezes the pair at tap time, so later changes do not
                // rebuild an open menu.
                Observable.combineLatest(
                    homeContentService.contextObservable,
                    homeContentService.timeZoneObservable,
                    BiFunction { homeContext: HomeContentContext, timeZone: TimeZone ->
                        Pair(homeContext, timeZone)
                    }
                ).take(1)
            }
            .switchMap { (homeContext, timeZone) ->
                // Build the routine menu once all routine type previews have emitted
                homeContentRoutineTypesService.routineTypesObservable.applyDiffToList {
                    // Each routine type is mapped to its preview stream. The zip below emits only
                    // once every preview has a value, and with no routine types it completes
                    // without emitting, so no popup is shown.
                    homeContentRoutineTypesService.routineTypePreviewObservable(it)
                }.switchMap { routineTypes ->
                    Observable.zip(routineTypes) { routineTypeList ->
                        RoutinesPopupMenuViewModel(
                            types = routineTypeList.toList() as List<RoutineTypePreview>
                        ) { selected ->
                            route(
                                HomeRoute.CreateRoutine(
                                    selected,
                                    listOf(homeContext.child),
                                    Date(),
                                    timeZone,
                                    homeContext.classroom
                                )
                            )
                        }
                    }.take(1)
                }
                    .map<Pair<Int, PopupMenuViewModel>> { R.id.create_routine to it }
                    .take(1)
            }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

    /**
     * Both subscriptions live as long as this view model through autoDispose.
     */
    init {
        createStoryTappedRelay
            .switchMap {
                // take(1) reads the current context once per tap. Because this is a switchMap, a
                // newer tap cancels a tap that is still waiting for a context.
                homeContentService.contextObservable.take(1)
            }
            .observeOnMain()
            .subscribe { context ->
                track(Action.StoryIndexTappedCreateStory)
                // The analytics event is tracked before routing, on the main thread.
                route(HomeRoute.CreateStory(context))
            }
            .autoDispose(this)

        createNoteTappedRelay
            .switchMap {
                homeContentService.contextObservable.take(1)
            }
            .observeOnMain()
            .subscribe { context ->
                route(
                    HomeRoute.CreateNote(
                        context = context
                    )
                )
            }.autoDispose(this)
    }

    /**
     * Pushing a tab here re-evaluates toolbarMenu through its switchMap.
     */
    override fun setSelectedTab(tab: HomeContentTab) {
        selectedTabRelay.accept(tab)
    }

    override fun selectContext() {
        route(HomeRoute.HomeContext)
    }

    /**
     * Story and note taps route through their relays. A routine tap only opens the popup, and the
     * route happens when a type is picked.
     */
    override fun tappedMenuItem(id: Int) {
        when (id) {
            R.id.create_story -> createStoryTappedRelay.accept(Unit)
            R.id.create_note -> createNoteTappedRelay.accept(Unit)
            R.id.create_routine -> showRoutinesPopupMenuRelay.accept(Unit)
            else -> {
                // Any menu id without a branch here throws, so each new toolbar item needs a case.
                throw IllegalArgumentException()
            }
        }
    }
}
