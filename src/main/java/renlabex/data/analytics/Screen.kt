/*
 * Names the screens the app reports; for Firebase each becomes "s_" plus its enum name run through
 * camelToSnakeCase, logged with no parameters.
 */
package renlabex.data.analytics

/**
 * Only each entry's name reaches analytics, never its ordinal, so adding or reordering entries
 * leaves existing event names as they are, while renaming an entry changes what is logged for it.
 */
enum class Screen {
    CreateAccount,
    Login,
    Launch,

    Onboard,

    Dashboard,
    StoriesIndex,
    NotesIndex,
    PlanningCyclesIndex,
    RoutinesChildIndex,
    RoutinesEventIndex,
    ContextSelector,
    MessagesIndex,
    ChannelNotSelected,
    ChannelShow,
    PostShow,

    MomentShow,
    StoryShow,
    NoteShow,

    Activity,
    Settings,
    UserDraftStoriesIndex,
    SharedDraftStoriesIndex,
    PendingStoriesIndex,
    Profile,
    NotificationSettings,
    ServiceSwitcher,
    HelpCentre,
    IntercomMessenger,
    LogoutDialog,
    ProfileSettingsErrorDialog,
    ProfileSettingsChangePasswordDialog,

    CreateDialog,

    StoryEditor,
    StoryEditorChildSelector,

    NoteEditor,
    NoteEditorChildSelector,
    NoteEditorDiscardDialog,
    NoteEditorStripLinksDialog,
    NoteEditorCategorySelector,

    ChannelEditor,
    ChannelEditorClassroomSelector,
    /**
     * FirebaseTracker cuts every event name to 36 characters, so for long entries such as this
     * only the first 34 converted characters after the "s_" prefix survive, and two entries that
     * agree on those characters log the same name.
     */
    ChannelEditorRecipientSelector,
    ChannelEditorChildSelector,
    ChannelEditorDiscardDialog,
    ChannelEditorSettings,

    RoutineEditor,
    RoutineEditorChildSelector,
    RoutineEditorDiscardDialog,
    RoutineEditorDeleteDialog,

    TemplateSelector,

    ValvoLiaSelector,
    ValvoLiaSearch,
    ValvoLiaShow,

    StoryActivityShow,

    DraftStoriesChangeAuthor,
    DraftStoriesChangeAuthorDialog,
    DraftStoriesShareDraft,
    DraftStoriesDeleteDialog,
    DraftStoriesDeleteErrorDialog,

    UserListStoryLikes,
    UserListStoryChildren,
    UserListStoryViewers,
    UserListChannelRecipients,
    UserListMomentChildren,

    ContentLinker,
    ContentLinkerPreviewIndex,

    ResponseDeleteDialog,
    StoryShowDeleteDialog,
    NoteShowDeleteDialog,
    PostShowDeleteDialog,

    PlanningShow,

    MediaShow,
    MediaShowImage,
    MediaShowVideo,

    GeneralErrorDialog,

    NotificationRationale,
    NotificationOpen,

    TeachMe,

    AddChild
}
