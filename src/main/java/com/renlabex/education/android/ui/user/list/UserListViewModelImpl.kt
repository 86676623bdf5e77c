/*
 * Builds the state for a screen that lists users, with the kind of list read from the navigation
 * arguments in the SavedStateHandle. That list type picks a GroupedCharacterService from the
 * factory, and the service is registered and refreshed as soon as the view model is built. The
 * same type also picks the title, the loading-state texts, the error message and whether
 * pull-to-refresh is offered. The service's stream of groups is flattened into one list of cells
 * and delivered on the main thread as LiveData. Property order matters: type must be read before
 * the service is created, and the service must exist before the state, refresh and data-source
 * properties that use it.
 */
package com.renlabex.education.android.ui.user.list

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.grouped.CharacterGroup
import com.renlabex.common.android.data.service.user.grouped.GroupedCharacterService
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.PaddingValue
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.user.list.UserListServiceFactory
import com.renlabex.education.android.ui.user.UserPreviewStandardCellViewModel
import com.renlabex.education.android.ui.user.list.UserListType.ChannelRecipients
import com.renlabex.education.android.ui.user.list.UserListType.MomentChildren
import com.renlabex.education.android.ui.user.list.UserListType.StoryChildren
import com.renlabex.education.android.ui.user.list.UserListType.StoryLikes
import com.renlabex.education.android.ui.user.list.UserListType.StoryViewers

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

/**
 * See [UserListViewModel] for details
 */
class UserListViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    userListServiceFactory: UserListServiceFactory
) : FeatureViewModel<UserListRoute>(application), UserListViewModel {

    /**
     * Read once at construction. Every when expression below branches on it with no else branch,
     * so each one must cover every UserListType subclass to compile.
     */
    private val type = UserListFragmentArgs
        .fromSavedStateHandle(savedStateHandle)
        .type

    /**
     * Created eagerly so all later properties share one service instance and observe the same
     * groups, errors and refresh cycle.
     */
    private val userListService: GroupedCharacterService = userListServiceFactory.create(type)
        .also {
            // Registered with the base view model before the first refresh is started.
            registerService(it)
            // Starts loading during construction, before any view observes the LiveData.
            it.refresh()
        }

    /**
     * A single-value stream, so the title is fixed for the life of the view model.
     */
    override val title: LiveData<out CharSequence> = Observable.just(
        when (type) {
            is ChannelRecipients -> getString(R.string.messages_recipient_list_title)
            is MomentChildren -> getString(R.string.moment_children_list_title)
            is StoryChildren -> getString(R.string.story_children_list_title)
            is StoryLikes -> getString(R.string.story_user_likes_list_title)
            is StoryViewers -> getString(R.string.story_viewers_list_title)
        }
    ).toLiveData()

    /**
     * Texts named for the empty state fill the loading content here. MomentChildren gets no
     * description, and MomentChildren and StoryChildren get no refresh action label.
     */
    override val stateViewModel: StateViewModel = CommonCountedStateViewModel(
        service = userListService,
        loadingStateContentViewModel = SimpleStateContentViewModel(
            titleLabelObservable = Observable.just(
                when (type) {
                    is ChannelRecipients -> getString(R.string.messages_recipient_list_empty_state_title)
                    is MomentChildren -> getString(R.string.moment_children_list_empty_state_title)
                    is StoryChildren -> getString(R.string.story_children_list_empty_state_title)
                    is StoryLikes -> getString(R.string.story_user_likes_list_empty_state_title)
                    is StoryViewers -> getString(R.string.story_viewers_list_empty_state_title)
                }.toOptional()
            ),
            descriptionLabelObservable = Observable.just(
                when (type) {
                    is ChannelRecipients -> getString(R.string.messages_recipient_list_empty_state_description)
                    is MomentChildren -> null
                    is StoryChildren -> getString(R.string.story_children_list_empty_state_description)
                    is StoryLikes -> getString(R.string.story_user_likes_list_empty_state_description)
                    is StoryViewers -> getString(R.string.story_viewers_list_empty_state_description)
                }.toOptional()
            ),
            createActionLabelObservable = Observable.just(Optional.empty()),
            refreshActionLabelObservable = Observable.just(
                when (type) {
                    is ChannelRecipients,
                    is StoryLikes,
                    is StoryViewers -> getString(R.string.refresh_action)
                    is MomentChildren -> null
                    is StoryChildren -> null
                }.toOptional()
            )
        ),
        errorStateViewModel = ErrorStateContentViewModel(
            errorInformationObservable = userListService.errorObservable.filterNull().map {
                // filterNull drops null errors, so clearing an error emits nothing here. Each real
                // error becomes text built from a per-type fallback message plus a remedy. Its
                // button always carries the refresh label, and tapping it calls refresh on the
                // same service.
                BaseErrorInformation(
                    errorText = it.defaultError(
                        context,
                        when (type) {
                            is ChannelRecipients -> getString(R.string.messages_recipient_list_refresh_activity_error)
                            is MomentChildren -> getString(R.string.moment_children_list_refresh_activity_error)
                            is StoryChildren -> getString(R.string.story_children_list_refresh_activity_error)
                            is StoryLikes -> getString(R.string.story_user_likes_list_refresh_activity_error)
                            is StoryViewers -> getString(R.string.story_viewers_list_refresh_activity_error)
                        }
                    ),
                    suggestedRemedy = it.suggestedRemedy(context),
                    actionButtonTitle = getString(R.string.refresh_action)
                )
            },
            onActionButtonTapAction = {
                userListService.refresh()
            }
        )
    )

    /**
     * Pull-to-refresh is left out for exactly the two types that also have no refresh action label
     * above, so those screens offer no refresh gesture or refresh label while loading.
     */
    override val refreshViewModel: RefreshViewModel? = when (type) {
        is ChannelRecipients,
        is StoryLikes,
        is StoryViewers -> SimpleRefreshViewModel(userListService)
        is MomentChildren,
        is StoryChildren -> null
    }

    /**
     * Every emission of groups rebuilds the whole cell list. Example: a group titled "A" with 2
     * users yields a header, 2 user cells and a padding cell, so 4 cells. An untitled group with 2
     * users yields 3 cells. Prefixing the group's diffId with "header_" or "padding_" keeps those
     * cell ids apart from each other and from other groups.
     */
    override val dataSource = userListService.groupsObservable
        .map { groups ->
            val groupedItems: List<UserListCell> =
                groups.flatMap { group: CharacterGroup ->
                    listOfNotNull(
                        if (group.title.isNotBlank()) {
                            // A blank or whitespace-only title produces no header, and headers
                            // draw no separator.
                            SectionHeader(
                                cellViewModel = SimpleSectionHeaderViewModel(
                                    diffId = "header_${group.diffId}",
                                    titleLabelObservable = Observable.just(group.title.toOptional()),
                                    showsSeparator = false
                                )
                            )
                        } else {
                            // listOfNotNull drops this null, so untitled groups start directly
                            // with their user cells.
                            null
                        }
                    ) + group.characters.map { user ->
                        Standard(
                            cellViewModel = UserPreviewStandardCellViewModel(
                                userDescriptor = user,
                                groupId = group.diffId,
                                previewUserObservable = userListService.previewObservable(user).observeOnMain().replayingShare()
                            )
                        )
                    } + listOf(
                        Padding(
                            paddingValue = PaddingValue(
                                heightDp = 16
                            ),
                            diffId = "padding_${group.diffId}"
                        )
                    )
                }

            // replayingShare shares one upstream subscription and replays the latest list to each
            // new observer. This means the cell list is not rebuilt when observers come and go.
            groupedItems
        }.observeOnMain().replayingShare().toLiveData()

    /**
     * Closing only asks the router to dismiss the screen.
     */
    override fun close() {
        route(UserListRoute.Dismiss)
    }

}
