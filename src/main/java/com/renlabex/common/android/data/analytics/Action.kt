/*
 * Defines a closed set of analytics actions as subtypes of one sealed class, so each recordable
 * action is its own type rather than a free-form string. Nearly all members are parameterless
 * singleton objects; only OpenNotification and NotificationDirectReply carry data, a single type
 * string. Code that receives an Action can branch on it with a when that needs no else branch,
 * because the compiler knows every direct subtype. No member has methods or mutable fields, so the
 * members share no state and need no call order.
 */
package com.renlabex.common.android.data.analytics

/**
 * Because the class is sealed, its direct subtypes are fixed at compile time, which lets a when
 * over Action be exhaustive. Every subtype is nested inside the class, so callers refer to them as
 * Action.ChangedPassword and so on.
 */
sealed class Action {

    /**
     * Each object is one shared instance with no fields. Two reports of the same action are
     * therefore identical and compare equal by reference, and no detail about the context of the
     * action can be attached to them.
     */
    object ChangedPassword : Action()
    object LoginAttempted : Action()
    object TappedLogout : Action()
    object SavedProfile : Action()
    object CancelledLogout : Action()

    /**
     * As a data class, its equals, hashCode and toString come from type. OpenNotification("a")
     * equals another OpenNotification("a") and prints as OpenNotification(type=a), while a
     * different type string gives an unequal value. Nothing checks the string, so an empty type is
     * accepted.
     */
    data class OpenNotification(val type: String) : Action()
    /**
     * This has the same shape as OpenNotification but is a separate class.
     * NotificationDirectReply("a") never equals OpenNotification("a"), and a when must match each
     * one on its own.
     */
    data class NotificationDirectReply(val type: String) : Action()
    /**
     * Every remaining member, down to TappedDrafts, is a plain object rather than a data object.
     * Its default toString is therefore the nested class name plus an identity hash, not the bare
     * name, so code needing a stable label cannot take it from toString.
     */
    object OpenPlanFromPreviewIndex : Action()
    object StoryEditorTappedDateSelector : Action()
    object StoryEditorTappedChildSelector : Action()
    object StoryEditorChildSelectorTappedChild : Action()
    object ChildSelectorTappedSelectAll : Action()
    object ChildSelectorTappedClearAll : Action()
    object ChildSelectorTappedCancel : Action()
    object ChildSelectorTappedDone : Action()
    object ChildSelectorTappedSearchBar : Action()
    object DateSelectorTappedDone : Action()
    object StoriesTemplateTappedCancel : Action()
    object StoriesTemplateSelected : Action()
    object StoriesTemplateTappedSearchBar : Action()
    object StoryEditorTappedAddBlock : Action()
    object StoryEditorTappedSubmitForApproval : Action()
    object StoryEditorTappedEditMedia : Action()
    object StoryEditorTappedDeleteMedia : Action()
    object StoryEditorTappedApprove : Action()
    object StoryEditorTappedPublish : Action()
    object StoryEditorTappedSave : Action()
    object StoryEditorRemovedValvoLia : Action()
    object StoryEditorSelectBackgroundColor : Action()
    object StoryEditorCloseBackgroundColorPicker : Action()
    object StoryEditorToolbarTappedDone : Action()
    object StoryEditorToolbarTappedValvoLia : Action()
    object StoryEditorToolbarTappedMedia : Action()
    object StoryEditorToolbarTappedBackgroundColor : Action()
    object StoryEditorReplacedMissingMedia : Action()
    object StoryEditorTappedClose : Action()
    object StoryEditorTooltipTappedTemplate : Action()
    /**
     * Adding a member anywhere in this list makes every when over Action that is used as an
     * expression without an else branch fail to compile until it handles the new case. Removing or
     * renaming a member breaks each reference to it.
     */
    object MessagesShowSendResponse : Action()
    object MessagesShowPostedResponse : Action()
    object MessagesDeletedResponse : Action()
    object MessagesCancelledResponse : Action()
    object MessagesRetriedResponse : Action()
    object MessagesChannelTappedRecipientsChevron : Action()
    object MessagesChannelTappedLeaveResponse : Action()
    object MessagesChannelTappedPost : Action()
    object MessagesChannelTappedPostResponse : Action()
    object MessagesShowTappedDelete : Action()
    object MessagesShowChannelCreatePost : Action()
    object MessagesShowTappedEdit : Action()
    object MessagesShowTappedOverflow : Action()
    object MessagesShowTappedConfirmDelete : Action()
    object MessagesShowTappedCancelDelete : Action()
    object MessagesShowTappedAddCameraToResponse : Action()
    object MessagesShowTappedAddCameraVideoToResponse : Action()
    object MessagesShowTappedAddMediaToResponse : Action()
    object MessageEditorTappedAddFile : Action()
    object MessageEditorTappedAddMediaLibrary : Action()
    object MessageEditorTappedAddMedia : Action()
    object MessageEditorSetResendNotifications : Action()
    object CreateMessageSelectedRecipient : Action()
    object CreateMessageSetAnnouncement : Action()
    object CreateMessageTappedCompose : Action()
    object CreateMessageTappedClose : Action()
    object MessageIndexTappedChannel : Action()
    object NoteShowPostedResponse : Action()
    object NoteShowDeletedResponse : Action()
    object NoteShowCancelledResponse : Action()
    object NoteShowRetriedResponse : Action()
    object NoteShowTappedAddImageToResponse : Action()
    object NoteShowTappedAddCameraToResponse : Action()
    object NoteShowTappedAddCameraVideoToResponse : Action()
    object NoteShowTappedDelete : Action()
    object NoteShowTappedEdit : Action()
    object NoteShowTappedExit : Action()
    object NoteShowTappedConfirmDelete : Action()
    object NoteShowTappedCancelDelete : Action()
    object NoteEditorTappedCancel : Action()
    object NoteEditorTappedSaveSubmit : Action()
    object NoteEditorTappedEditMedia : Action()
    object NoteEditorTappedDeleteMedia : Action()
    object NoteEditorTappedDiscardChangesContinue : Action()
    object NoteEditorTappedDiscardChangesCancel : Action()
    object NoteEditorTappedStripWarningContinue : Action()
    object NoteEditorTappedStripWarningCancel : Action()
    object NoteEditorTappedChildSelector : Action()
    object NoteEditorChildSelectorTappedChild : Action()
    object RoutinesChildIndexTappedChild : Action()
    object RoutinesChildIndexTappedContextualAdd : Action()
    object RoutinesChildIndexTappedFilterType : Action()
    /**
     * Since each object has exactly one instance, action ==
     * Action.RoutineEditorTappedChildSelector and action is
     * Action.RoutineEditorTappedChildSelector give the same answer for these members.
     */
    object RoutineEditorChildSelectorTappedSelectAllPresent : Action()
    object RoutineEditorTappedChildSelector : Action()
    object RoutineEditorChildSelectorTappedChild : Action()
    object RoutineEditorTappedDateSelector : Action()
    object RoutineEditorTappedTimeSelector : Action()
    object RoutineEditorTappedSaveSubmit : Action()
    object RoutineEditorTappedConfirmDelete : Action()
    object RoutineEditorTappedCancelDelete : Action()
    object RoutineEditorTappedDiscardChangesContinue : Action()
    object RoutineEditorTappedDiscardChangesCancel : Action()
    object CopiedResponse : Action()
    object ViewedDocument : Action()
    object ViewedMedia : Action()
    object StoryShowTappedAddCameraToResponse : Action()
    object StoryShowTappedAddCameraVideoToResponse : Action()
    object StoryShowTappedAddImageToResponse : Action()
    object MomentShowTappedAddImageToResponse : Action()
    object StoryShowTappedDelete : Action()
    object StoryShowTappedEdit : Action()
    object StoryShowTappedExit : Action()
    object StoryShowTappedConfirmDelete : Action()
    object StoryShowTappedCancelDelete : Action()
    object MomentShowTappedDelete : Action()
    object MomentShowTappedExit : Action()
    object StoryIndexTappedStory : Action()
    object StoryIndexTappedSingleDelete : Action()
    object StoryIndexTappedConfirmDelete : Action()
    object StoryIndexTappedMultiDelete : Action()
    object StoryShowPostedResponse : Action()
    object MomentShowPostedResponse : Action()
    object MomentShowSubmittedResponse : Action()
    object MomentShowCancelledResponse : Action()
    object MomentShowDeletedResponse : Action()
    object MomentShowRetriedResponse : Action()
    object StoryShowDeletedResponse : Action()
    object StoryShowCancelledResponse : Action()
    object StoryShowRetriedResponse : Action()
    object StoryShowSubmittedResponse : Action()
    object StoryShowTappedLoveIcon : Action()
    object StoryShowTappedViewersIcon : Action()
    object StoryShowTappedCollaborationActivity : Action()
    object StoryShowTappedValvoLia : Action()
    object StoryShowTappedOverflowMenu : Action()
    object StoryIndexTappedCreateStory : Action()
    object StoryIndexSharedDraftTappedFilter : Action()
    /**
     * The create-tab actions are separate objects rather than one class with a parameter. A
     * further entry of this kind therefore needs a new member here, not a new argument value.
     */
    object CreateTabNewStory : Action()
    object CreateTabNewNote : Action()
    object CreateTabNewRoutine : Action()
    object CreateTabNewConversation : Action()
    object CreateTabNewCommunityPost : Action()
    object CreateTabCancel : Action()
    object ChannelEditorTappedDeleteMedia : Action()
    object ChannelEditorTappedEditMedia : Action()
    object ChannelEditorTappedSaveSubmit : Action()
    object ChannelEditorTappedCancel : Action()
    object ChannelEditorTappedDiscardChangesContinue : Action()
    object ChannelEditorTappedDiscardChangesCancel : Action()
    object EducatorSelectorTappedSelectAll : Action()
    object EducatorSelectorTappedClearAll : Action()
    object EducatorSelectorTappedCancel : Action()
    object EducatorSelectorTappedSave : Action()
    object EducatorSelectorTappedSearchBar : Action()
    object ClassroomIndexTappedChild : Action()
    object ClassroomIndexSelectedFromRoomFilter : Action()
    object ClassroomIndexTappedAllChildren : Action()
    object ClassroomIndexTappedRoomFilter : Action()
    object RoutinesEventIndexEditTapped : Action()
    object ValvoLiaSelectorTappedTag : Action()
    object ValvoLiaSelectorTappedShowDetails : Action()
    object ValvoLiaSelectorTappedFolder : Action()
    object ValvoLiaSelectorTappedSearchBar : Action()
    object ValvoLiaSelectorTappedDone : Action()
    object MediaSelectorTappedAdd : Action()
    object MediaSelectorTappedCancel : Action()
    /**
     * These two are distinct singletons with no shared supertype below Action. Code that treats
     * them together must list both in its when branch.
     */
    object TappedSwitchCentre : Action()
    object SwitchedCentre : Action()
    object TappedProfile : Action()
    object TappedHelpCentre : Action()
    object TappedAskQuestion : Action()
    object TappedNotificationPreferences : Action()
    /**
     * Each object is created once, on first access, through JVM class initialisation, and is
     * reused after that. Reporting one of these actions allocates nothing new and is unaffected by
     * the thread it happens on.
     */
    object TappedCreateTab : Action()
    object TappedPending : Action()
    object TappedDrafts : Action()
}
