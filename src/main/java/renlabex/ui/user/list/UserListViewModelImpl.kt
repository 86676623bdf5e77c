/*
 * Builds the screen state for a list of users grouped into sections, picking titles, empty-state
 * text, error wording and refresh behaviour from the list type read out of the saved navigation
 * arguments. One grouped service, created and refreshed during construction, feeds everything. Its
 * groups stream becomes the flattened cell list, its error stream becomes the error-state content,
 * and the service itself goes to the counted state model and, for some types, to the refresh
 * model. Closing only emits a dismiss route.
 */
package renlabex.ui.user.list

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.user.grouped.GroupedCharacterService
import renlabex.data.service.user.list.UserListServiceFactory
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.PaddingValue
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.defaultError
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.ui.user.UserPreviewStandardCellViewModel
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

/**
 * This is the view model implementation for [UserListFragment].
 */
class UserListViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    userListServiceFactory: UserListServiceFactory,
) : UserListViewModel, FeatureViewModel<UserListRoute>(application) {

    /**
     * Declared above the init block because Kotlin runs initializers in textual order and every
     * when in init switches on this value.
     */
    private val type = UserListFragmentArgs.fromSavedStateHandle(savedStateHandle).type

    /**
     * Assigned once in init; the title aside, every stream and model below is built from this
     * single service instance.
     */
    private val userListService: GroupedCharacterService
    override val title: LiveData<out CharSequence?>
    override val stateViewModel: StateViewModel
    /**
     * Null for MomentChildren and StoryChildren, so those two lists get no refresh model.
     */
    override val refreshViewModel: RefreshViewModel?
    override val dataSource: LiveData<List<UserListCell>>

    init {
        // The new service is registered with the base view model and asked to refresh at once, so
        // loading is requested during construction rather than when the view first observes
        // anything.
        userListService = userListServiceFactory.create(type).also {
            registerService(it)
            it.refresh()
        }

        // Observable.just emits the one string resolved here at construction, so the title is
        // fixed for the life of this view model.
        title = Observable.just(
            when (type) {
                is UserListType.ChannelRecipients -> getString(R.string.messages_recipient_list_title)
                is UserListType.MomentChildren -> getString(R.string.moment_children_list_title)
                is UserListType.StoryChildren -> getString(R.string.story_children_list_title)
                is UserListType.StoryLikes -> getString(R.string.story_user_likes_list_title)
                is UserListType.StoryViewers -> getString(R.string.story_viewers_list_title)
            }
        ).toLiveData()

        // MomentChildren gets a null subtitle, and both children types get a null action title,
        // while the action lambda is still set for every type. All null branches go through
        // toOptional, and every type gets an empty image.
        val stateContentViewModel = SimpleStateContentViewModel(
            titleObservable = Observable.just(
                when (type) {
                    is UserListType.ChannelRecipients -> getString(R.string.messages_recipient_list_empty_state_title)
                    is UserListType.MomentChildren -> getString(R.string.moment_children_list_empty_state_title)
                    is UserListType.StoryChildren -> getString(R.string.story_children_list_empty_state_title)
                    is UserListType.StoryLikes -> getString(R.string.story_user_likes_list_empty_state_title)
                    is UserListType.StoryViewers -> getString(R.string.story_viewers_list_empty_state_title)
                }.toOptional()
            ),
            subtitleObservable = Observable.just(
                when (type) {
                    is UserListType.ChannelRecipients -> getString(R.string.messages_recipient_list_empty_state_description)
                    is UserListType.MomentChildren -> null
                    is UserListType.StoryChildren -> getString(R.string.story_children_list_empty_state_description)
                    is UserListType.StoryLikes -> getString(R.string.story_user_likes_list_empty_state_description)
                    is UserListType.StoryViewers -> getString(R.string.story_viewers_list_empty_state_description)
                }.toOptional()
            ),
            imageObservable = Observable.just(Optional.empty()),
            actionTitleObservable = Observable.just(
                when (type) {
                    is UserListType.ChannelRecipients -> getString(R.string.refresh_action)
                    is UserListType.StoryLikes -> getString(R.string.refresh_action)
                    is UserListType.StoryViewers -> getString(R.string.refresh_action)
                    is UserListType.StoryChildren -> null
                    is UserListType.MomentChildren -> null
                }.toOptional()
            ),
            action = { userListService.refresh() },
        )
        // Each error that passes filterNull becomes a title naming the failed activity for this
        // list type, a suggested remedy and a refresh label. Its action retries through the same
        // service as the empty state.
        val errorStateContentViewModel = ErrorStateContentViewModel(
            errorInformationObservable = userListService.errorObservable.filterNull().map {
                BaseErrorInformation(
                    title = it.defaultError(
                        context = context,
                        activity = when (type) {
                            is UserListType.ChannelRecipients -> getString(R.string.messages_recipient_list_refresh_activity_error)
                            is UserListType.MomentChildren -> getString(R.string.moment_children_list_refresh_activity_error)
                            is UserListType.StoryChildren -> getString(R.string.story_children_list_refresh_activity_error)
                            is UserListType.StoryLikes -> getString(R.string.story_user_likes_list_refresh_activity_error)
                            is UserListType.StoryViewers -> getString(R.string.story_viewers_list_refresh_activity_error)
                        }
                    ),
                    message = it.suggestedRemedy(context = context),
                    action = getString(R.string.refresh_action),
                )
            },
            _action = {
                userListService.refresh()
            }
        )

        // Receives the service as its work source, plus the error and empty content. Which content
        // shows and when is decided inside CommonCountedStateViewModel.
        stateViewModel = CommonCountedStateViewModel(
            countableWorkService = userListService,
            errorViewModel = errorStateContentViewModel,
            emptyViewModel = stateContentViewModel,
        )

        // This when is an expression with no else, so it compiles only while every UserListType
        // subtype is listed. A new subtype has to be added here and in every when above.
        refreshViewModel = when (type) {
            is UserListType.ChannelRecipients,
            is UserListType.StoryLikes,
            is UserListType.StoryViewers -> SimpleRefreshViewModel(
                workService = userListService
            )
            
            is UserListType.MomentChildren,
            is UserListType.StoryChildren -> null
        }

        // Each emitted list of groups is flattened into cells in order. A group with the title
        // "Friends" and 3 characters gives 5 cells: a header, 3 users and a padding cell. A
        // blank-titled group gives 4 cells. replayingShare lets later observers share one upstream
        // subscription and get the latest list straight away.
        dataSource = userListService.groupsObservable.map { sceneGroups ->
            sceneGroups.flatMap { group ->
                buildList {
                    // Whitespace-only titles count as blank too, so " " produces no header cell.
                    if (!group.title.isBlank()) {
                        add(
                            SectionHeader(
                                SimpleSectionHeaderViewModel(
                                    uniqueId = "header_${group.diffId}",
                                    titleObservable = Observable.just(group.title.toOptional()),
                                )
                            )
                        )
                    }

                    // Each user cell gets its own preview stream, moved to the main thread and
                    // replay-shared, so repeated subscribers reuse one upstream. The group's
                    // diffId is passed alongside the descriptor, as it is in the header and
                    // padding ids.
                    addAll(group.characters.map { descriptor ->
                        Standard(
                            UserPreviewStandardCellViewModel(
                                userDescriptor = descriptor,
                                uniqueIdExtra = group.diffId,
                                userPreviewObservable = userListService.previewObservable(descriptor).observeOnMain().replayingShare(),
                            )
                        )
                    })

                    // The padding of 16 follows every group, including the last one, and its id is
                    // keyed by diffId so each group's spacer stays distinct.
                    add(
                        Padding(
                            padding = PaddingValue(
                                padding = 16
                            ),
                            id = "padding_${group.diffId}",
                        )
                    )
                }
            }
        }.observeOnMain().replayingShare().toLiveData()
    }

    override fun close() {
        // Navigation is left to the base class through the Dismiss route. This method neither
        // closes the service nor changes any state here.
        route(UserListRoute.Dismiss)
    }
}
