/*
 * Defines a closed set of values, one per named action: every member but two is a stateless
 * singleton, and those two carry a single string. Code that receives an Action tells the
 * singletons apart by identity and the two data classes by type check. Nothing here holds shared
 * state or needs calls in a set order. Because the hierarchy is sealed, a when that covers every
 * member needs no else branch.
 */
package renlabex.data.analytics

/**
 * Being sealed, its direct subclasses can only be declared in this package and module, so the
 * compiler knows the full list. An exhaustive when over Action stops compiling after a member is
 * added here until that case is handled. A when with an else branch instead sends the new member
 * to else without any warning.
 */
sealed class Action {

    /**
     * Each plain object like this is one shared instance with no fields, so equality is identity
     * and == and is give the same answer. Unlike a data object, it has no generated toString. Its
     * string form is the qualified class name plus an identity hash, which can differ between
     * runs.
     */
    object CreateTabNewStory : Action()

    object CreateTabNewNote : Action()

    object CreateTabNewRoutine : Action()

    object CreateTabNewConversation : Action()

    object CreateTabNewCommunityPost : Action()

    object CreateTabCancel : Action()

    object OpenPlanFromPreviewIndex : Action()

    object SwitchedCentre : Action()

    object ViewedDocument : Action()

    object ViewedMedia : Action()

    object CopiedResponse : Action()

    object StoryShowTappedLike : Action()

    object StoryShowTappedExit : Action()

    object StoryShowTappedViewersIcon : Action()

    object StoryShowTappedCollaborationActivity : Action()

    object StoryShowTappedValvoLia : Action()

    object StoryShowTappedLoveIcon : Action()

    object StoryShowTappedDelete : Action()

    object StoryShowTappedCancelDelete : Action()

    object StoryShowTappedConfirmDelete : Action()

    object StoryShowSubmittedResponse : Action()

    object StoryShowCancelledResponse : Action()

    object StoryShowDeletedResponse : Action()

    object StoryShowRetriedResponse : Action()

    object StoryShowPostedResponse : Action()

    object StoryShowTappedAddImageToResponse : Action()

    object StoryShowTappedAddCameraToResponse : Action()

    object StoryShowTappedAddCameraVideoToResponse : Action()

    object StoryShowTappedEdit: Action()

    object StoryShowTappedOverflowMenu: Action()

    object StoryEditorSelectBackgroundColor : Action()

    object StoryEditorCloseBackgroundColorPicker : Action()

    object StoryEditorChildSelectorTappedChild : Action()

    object StoryEditorReplacedMissingMedia : Action()

    object StoryEditorRemovedValvoLia : Action()

    object StoryEditorTappedAddBlock : Action()

    object StoryEditorTappedClose : Action()

    object StoryEditorTappedChildSelector : Action()

    object StoryEditorTappedDateSelector : Action()

    object StoryEditorTappedSave : Action()

    object StoryEditorTappedSubmitForApproval : Action()

    object StoryEditorTappedApprove : Action()

    object StoryEditorTappedPublish : Action()

    object StoryEditorTappedDeleteMedia : Action()

    object StoryEditorTappedEditMedia : Action()

    object StoryEditorToolbarTappedAddMediaCamera : Action()

    object StoryEditorToolbarTappedAddMediaLibrary : Action()

    object StoryEditorToolbarTappedBackgroundColor : Action()

    object StoryEditorToolbarTappedDone : Action()

    object StoryEditorToolbarTappedValvoLia : Action()

    object StoryEditorTooltipTappedTemplate : Action()

    object StoriesTemplateSelected : Action()

    object StoriesTemplateTappedCancel : Action()

    object StoriesTemplateTappedSearchBar : Action()

    object NoteShowTappedDelete : Action()

    object NoteShowTappedEdit : Action()

    object NoteShowTappedExit : Action()

    object NoteShowTappedCancelDelete : Action()

    object NoteShowTappedConfirmDelete : Action()

    object NoteShowTappedAddImageToResponse : Action()

    object NoteShowTappedAddCameraToResponse : Action()

    object NoteShowTappedAddCameraVideoToResponse : Action()

    object NoteShowCancelledResponse : Action()

    object NoteShowDeletedResponse : Action()

    object NoteShowPostedResponse : Action()

    object NoteShowRetriedResponse : Action()

    object MomentShowSubmittedResponse : Action()

    object MomentShowCancelledResponse : Action()

    object MomentShowPostedResponse : Action()

    object MomentShowDeletedResponse : Action()

    object MomentShowRetriedResponse : Action()

    object MomentShowTappedAddImageToResponse : Action()

    object MomentShowTappedExit : Action()

    object MomentShowTappedDelete : Action()

    object MomentShowTappedLike : Action()

    object CreateMessageTappedClose : Action()

    object CreateMessageSelectedRecipient : Action()

    object CreateMessageSetAnnouncement : Action()

    object CreateMessageTappedCompose : Action()

    object MessageIndexTappedChannel : Action()

    object MessagesCancelledResponse : Action()

    object MessagesChannelTappedRecipientsChevron : Action()

    object MessagesChannelTappedLeaveResponse : Action()

    object MessagesRetriedResponse : Action()

    object MessagesDeletedResponse : Action()

    object MessagesShowTappedDelete : Action()

    object MessagesShowTappedEdit : Action()

    object MessagesShowSendResponse : Action()

    object MessagesShowPostedResponse : Action()

    object MessagesChannelTappedPostResponse : Action()

    object MessagesShowChannelCreatePost : Action()

    object MessagesChannelTappedPost : Action()

    object MessagesShowTappedAddMediaToResponse : Action()

    object MessagesShowTappedConfirmDelete : Action()

    object MessagesShowTappedOverflow : Action()

    object MessagesShowTappedAddCameraVideoToResponse : Action()

    object MessagesShowTappedCancelDelete : Action()

    object MessagesShowTappedAddCameraToResponse : Action()

    object MessageEditorSetResendNotifications : Action()

    object MessageEditorTappedAddMediaCamera : Action()

    object MessageEditorTappedAddMediaLibrary : Action()

    object MessageEditorTappedAddFile : Action()

    object NoteEditorTappedCancel : Action()

    object NoteEditorTappedChildSelector : Action()

    object NoteEditorTappedLinkedPost : Action()

    object NoteEditorTappedSaveSubmit: Action()

    object NoteEditorTappedAddFile : Action()

    object NoteEditorTappedEditMedia: Action()

    object NoteEditorTappedDeleteMedia: Action()

    object NoteEditorToolbarTappedAddMediaLibrary : Action()

    object NoteEditorToolbarTappedAddMediaCamera : Action()

    object NoteEditorTappedDiscardChangesCancel : Action()

    object NoteEditorTappedDiscardChangesContinue : Action()

    object NoteEditorTappedStripWarningCancel : Action()

    object NoteEditorTappedStripWarningContinue : Action()

    object NoteEditorChildSelectorTappedChild : Action()

    object ChannelEditorTappedEditMedia: Action()

    object ChannelEditorTappedDeleteMedia: Action()

    object ChannelEditorTappedCancel : Action()

    object ChannelEditorTappedSaveSubmit : Action()

    object ChannelEditorTappedDiscardChangesCancel : Action()

    object ChannelEditorTappedDiscardChangesContinue : Action()

    object LoginAttempted : Action()

    object TappedLogout : Action()

    object CancelledLogout : Action()

    object TappedNotificationPreferences: Action()

    object TappedProfile : Action()

    object ChangedPassword : Action()

    object SavedProfile : Action()

    object TappedAskQuestion : Action()

    object TappedHelpCentre : Action()

    object TappedDrafts : Action()

    object TappedPending : Action()

    object TappedCreateTab : Action()

    object TappedSwitchCentre : Action()

    /**
     * Unlike the singletons, each construction makes a new instance, and equals and hashCode come
     * from type alone. So OpenNotification("a") equals another OpenNotification("a") but never a
     * NotificationDirectReply("a"). Type is not checked, so any string is kept exactly as given.
     * Match with is, not ==, when any type should count.
     */
    data class OpenNotification(val type: String) : Action()

    /**
     * Has the same shape as OpenNotification but is a distinct class, so a when must handle the
     * two separately. Its generated toString reads NotificationDirectReply(type=...) with the
     * string inlined.
     */
    data class NotificationDirectReply(val type: String) : Action()

    object ClassroomIndexTappedAllChildren : Action()

    object ClassroomIndexTappedChild : Action()

    object ClassroomIndexTappedRoomFilter : Action()
    object ClassroomIndexSelectedFromRoomFilter : Action()

    object RoutinesChildIndexTappedChild : Action()
    object RoutinesChildIndexTappedFilterType : Action()

    object RoutinesChildIndexTappedContextualAdd: Action()

    object RoutinesEventIndexEditTapped: Action()

    /**
     * Unlike enum entries, sealed members have no ordinal and no built-in values() list. Code that
     * must list every Action needs sealedSubclasses from kotlin-reflect or its own list, and
     * reordering declarations here changes nothing at runtime.
     */
    object RoutineEditorChildSelectorTappedSelectAllPresent: Action()
    object RoutineEditorTappedCancelDelete: Action()
    object RoutineEditorTappedConfirmDelete: Action()
    object RoutineEditorTappedDateSelector: Action()
    object RoutineEditorTappedSaveSubmit: Action()
    object RoutineEditorTappedTimeSelector: Action()
    object RoutineEditorTappedChildSelector: Action()
    object RoutineEditorTappedDiscardChangesCancel: Action()
    object RoutineEditorTappedDiscardChangesContinue: Action()
    object RoutineEditorChildSelectorTappedChild: Action()

    /**
     * These five singletons are separate from the StoryEditor and StoryShow members that share the
     * ValvoLia word, so a handler matching this group does not catch those.
     */
    object ValvoLiaSelectorTappedSearchBar : Action()
    object ValvoLiaSelectorTappedTag : Action()
    object ValvoLiaSelectorTappedFolder : Action()
    object ValvoLiaSelectorTappedShowDetails : Action()
    object ValvoLiaSelectorTappedDone : Action()

    /**
     * This is the only DateSelector member, while StoryEditor and RoutineEditor each have their
     * own date-selector tap. Those are separate objects and never equal this one.
     */
    object DateSelectorTappedDone : Action()

    /**
     * ChildSelector ends with Done and Cancel, whereas EducatorSelector below uses Save and
     * Cancel. The per-editor ChildSelectorTappedChild members are further distinct objects, so
     * counting child taps across screens means matching all of them.
     */
    object ChildSelectorTappedSearchBar : Action()
    object ChildSelectorTappedSelectAll : Action()
    object ChildSelectorTappedClearAll : Action()
    object ChildSelectorTappedDone : Action()
    object ChildSelectorTappedCancel : Action()

    object EducatorSelectorTappedSelectAll : Action()
    object EducatorSelectorTappedClearAll : Action()
    object EducatorSelectorTappedSearchBar : Action()
    object EducatorSelectorTappedCancel : Action()
    object EducatorSelectorTappedSave : Action()

    /**
     * StoryIndexTappedConfirmDelete is a different object from StoryShowTappedConfirmDelete, and
     * single and multi delete are split. Counting story deletions everywhere therefore means
     * matching several members.
     */
    object StoryIndexTappedStory : Action()
    object StoryIndexTappedCreateStory : Action()
    object StoryIndexTappedConfirmDelete : Action()
    object StoryIndexTappedSingleDelete : Action()
    object StoryIndexTappedMultiDelete : Action()
    /**
     * A new member needs the same Action() constructor call. Since Action takes no parameters, any
     * data must live in the subclass itself, as with the two notification classes.
     */
    object StoryIndexSharedDraftTappedFilter : Action()
}
