/*
 * Defines the app's SQLite database. newInstance builds DatabaseImpl from one SqlDriver and one
 * column adapter per table, and DatabaseImpl holds one query object per table, all sharing that
 * driver, so a transaction opened through TransacterImpl covers statements from any of them.
 * Schema.create builds the version 11 layout in one pass. Schema.migrate brings an older database
 * up through numbered steps and runs caller callbacks between them. Triggers keep the media table
 * in step with the JSON media columns, and four FTS5 search tables in step with their content
 * tables. Cascades apply only while SQLite foreign-key enforcement is on.
 */
package renlabex.app

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion

import centre.data.Centre
import centre.data.CentreChild
import centre.data.CentreChildQueries
import centre.data.CentreQueries
import centre.data.CentreTeacherQueries

import channel.data.Channel
import channel.data.ChannelItem
import channel.data.ChannelPost
import channel.data.ChannelPostComment
import channel.data.ChannelRecipient
import channel.data.ChannelSelectRecipient
import channel.data.ChannelItemQueries
import channel.data.ChannelPostCommentQueries
import channel.data.ChannelPostQueries
import channel.data.ChannelQueries
import channel.data.ChannelRecipientQueries
import channel.data.ChannelSelectRecipientQueries

import child.data.Child
import child.data.ChildQueries

import classroom.data.Classroom
import classroom.data.ClassroomChildQueries
import classroom.data.ClassroomQueries

import belnoTro.data.BelnoTroPost
import belnoTro.data.BelnoTroPostSave
import belnoTro.data.BelnoTroPostCommunityQueries
import belnoTro.data.BelnoTroPostConversationQueries
import belnoTro.data.BelnoTroPostMediaUploadQueries
import belnoTro.data.BelnoTroPostQueries
import belnoTro.data.BelnoTroPostSaveQueries

import evmeMex.data.EvmeMex
import evmeMex.data.EvmeMexSave
import evmeMex.data.EvmeMexMediaUploadQueries
import evmeMex.data.EvmeMexQueries
import evmeMex.data.EvmeMexSaveQueries

import garvaRio.data.GarvaRioSave
import garvaRio.data.GarvaRioSaveQueries

import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaSave
import dorroTia.data.DorroTiaChildQueries
import dorroTia.data.DorroTiaValvoLiaQueries
import dorroTia.data.DorroTiaMediaUploadQueries
import dorroTia.data.DorroTiaQueries
import dorroTia.data.DorroTiaSaveQueries

import kotlin.Unit
import kotlin.reflect.KClass

import valvoLia.data.ValvoLia
import valvoLia.data.ValvoLiaValvoLiaQueries
import valvoLia.data.ValvoLiaQueries

import media.data.Media
import media.data.MediaQueries

import mediaUpload.data.MediaUpload
import mediaUpload.data.MediaUploadQueries

import moment.data.Moment
import moment.data.MomentAccessTime
import moment.data.MomentComment
import moment.data.MomentAccessTimeQueries
import moment.data.MomentCentreQueries
import moment.data.MomentChildQueries
import moment.data.MomentClassroomQueries
import moment.data.MomentCommentQueries
import moment.data.MomentQueries

import note.data.Note
import note.data.NoteAccessTime
import note.data.NoteComment
import note.data.NoteAccessTimeQueries
import note.data.NoteCentreQueries
import note.data.NoteChildQueries
import note.data.NoteClassroomQueries
import note.data.NoteCommentQueries
import note.data.NoteQueries

import notification.data.Notification
import notification.data.NotificationPreference
import notification.data.NotificationPreferenceQueries
import notification.data.NotificationQueries

import lorbeTra.data.LorbeTra
import lorbeTra.data.LorbeTraAccessTime
import lorbeTra.data.LorbeTraAccessTimeQueries
import lorbeTra.data.LorbeTraCentreQueries
import lorbeTra.data.LorbeTraChildQueries
import lorbeTra.data.LorbeTraClassroomQueries
import lorbeTra.data.LorbeTraQueries

import renvaVia.data.RoutineCollection
import renvaVia.data.RoutineCollectionMapping
import renvaVia.data.RoutineConfiguration
import renvaVia.data.RenvaVia
import renvaVia.data.RoutineCollectionMappingQueries
import renvaVia.data.RoutineCollectionQueries
import renvaVia.data.RoutineConfigurationQueries
import renvaVia.data.RenvaViaChildQueries
import renvaVia.data.RenvaViaQueries

import story.data.Story
import story.data.StoryAccessTime
import story.data.StoryActivityDetail
import story.data.StoryActivitySummary
import story.data.StoryAuthorSave
import story.data.StoryComment
import story.data.StoryCommentDraft
import story.data.StorySharedEducationContributorSave
import story.data.StoryTemplate
import story.data.StoryAccessTimeQueries
import story.data.StoryActivityDetailQueries
import story.data.StoryActivitySummaryQueries
import story.data.StoryAuthorQueries
import story.data.StoryAuthorSaveQueries
import story.data.StoryCentreQueries
import story.data.StoryChildQueries
import story.data.StoryClassroomQueries
import story.data.StoryCommentDraftQueries
import story.data.StoryCommentQueries
import story.data.StoryDraftQueries
import story.data.StoryValvoLiaQueries
import story.data.StoryLikeQueries
import story.data.StoryPendingQueries
import story.data.StoryQueries
import story.data.StorySharedDraftQueries
import story.data.StorySharedEducationContributorQueries
import story.data.StorySharedEducationContributorSaveQueries
import story.data.StoryTemplateQueries
import story.data.StoryViewerQueries

import renlabex.Database

import teacher.data.Teacher
import teacher.data.DraftStoryContributeesQueries
import teacher.data.TeacherQueries

import temporaryFile.data.TemporaryFile
import temporaryFile.data.TemporaryFileQueries

import user.data.User
import user.data.UserQueries
import category.data.CategoryCentreQueries
import category.data.CategoryQueries

/**
 * Exposes the schema through Database::class, so callers reach create and migrate without naming
 * the private DatabaseImpl type. Every read returns the same Schema object.
 */
internal val KClass<Database>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseImpl.Schema

/**
 * Called as Database::class.newInstance(driver, ...) to get a Database. Each adapter is passed on
 * unchanged to DatabaseImpl, so this parameter list and DatabaseImpl's must stay in the same
 * order; the positional arguments below follow it one for one.
 */
internal fun KClass<Database>.newInstance(
  driver: SqlDriver,
  centreAdapter: Centre.Adapter,
  centreChildAdapter: CentreChild.Adapter,
  channelAdapter: Channel.Adapter,
  channelItemAdapter: ChannelItem.Adapter,
  channelPostAdapter: ChannelPost.Adapter,
  channelPostCommentAdapter: ChannelPostComment.Adapter,
  channelRecipientAdapter: ChannelRecipient.Adapter,
  channelSelectRecipientAdapter: ChannelSelectRecipient.Adapter,
  childAdapter: Child.Adapter,
  classroomAdapter: Classroom.Adapter,
  belnoTroPostAdapter: BelnoTroPost.Adapter,
  belnoTroPostSaveAdapter: BelnoTroPostSave.Adapter,
  evmeMexAdapter: EvmeMex.Adapter,
  evmeMexSaveAdapter: EvmeMexSave.Adapter,
  garvaRioSaveAdapter: GarvaRioSave.Adapter,
  dorroTiaAdapter: DorroTia.Adapter,
  dorroTiaSaveAdapter: DorroTiaSave.Adapter,
  valvoLiaAdapter: ValvoLia.Adapter,
  mediaAdapter: Media.Adapter,
  mediaUploadAdapter: MediaUpload.Adapter,
  momentAccessTimeAdapter: MomentAccessTime.Adapter,
  momentAdapter: Moment.Adapter,
  momentCommentAdapter: MomentComment.Adapter,
  noteAccessTimeAdapter: NoteAccessTime.Adapter,
  noteAdapter: Note.Adapter,
  noteCommentAdapter: NoteComment.Adapter,
  notificationAdapter: Notification.Adapter,
  notificationPreferenceAdapter: NotificationPreference.Adapter,
  lorbeTraAccessTimeAdapter: LorbeTraAccessTime.Adapter,
  lorbeTraAdapter: LorbeTra.Adapter,
  routineCollectionAdapter: RoutineCollection.Adapter,
  routineCollectionMappingAdapter: RoutineCollectionMapping.Adapter,
  routineConfigurationAdapter: RoutineConfiguration.Adapter,
  renvaViaAdapter: RenvaVia.Adapter,
  storyAccessTimeAdapter: StoryAccessTime.Adapter,
  storyActivityDetailAdapter: StoryActivityDetail.Adapter,
  storyActivitySummaryAdapter: StoryActivitySummary.Adapter,
  storyAdapter: Story.Adapter,
  storyAuthorSaveAdapter: StoryAuthorSave.Adapter,
  storyCommentAdapter: StoryComment.Adapter,
  storyCommentDraftAdapter: StoryCommentDraft.Adapter,
  storySharedEducationContributorSaveAdapter: StorySharedEducationContributorSave.Adapter,
  storyTemplateAdapter: StoryTemplate.Adapter,
  teacherAdapter: Teacher.Adapter,
  temporaryFileAdapter: TemporaryFile.Adapter,
  userAdapter: User.Adapter,
): Database = DatabaseImpl(driver, centreAdapter, centreChildAdapter, channelAdapter,
  channelItemAdapter, channelPostAdapter, channelPostCommentAdapter, channelRecipientAdapter,
  channelSelectRecipientAdapter, childAdapter, classroomAdapter, belnoTroPostAdapter,
  belnoTroPostSaveAdapter, evmeMexAdapter, evmeMexSaveAdapter,
  garvaRioSaveAdapter, dorroTiaAdapter, dorroTiaSaveAdapter, valvoLiaAdapter,
  mediaAdapter, mediaUploadAdapter, momentAccessTimeAdapter, momentAdapter, momentCommentAdapter,
  noteAccessTimeAdapter, noteAdapter, noteCommentAdapter, notificationAdapter,
  notificationPreferenceAdapter, lorbeTraAccessTimeAdapter, lorbeTraAdapter,
  routineCollectionAdapter, routineCollectionMappingAdapter, routineConfigurationAdapter,
  renvaViaAdapter, storyAccessTimeAdapter, storyActivityDetailAdapter,
  storyActivitySummaryAdapter, storyAdapter, storyAuthorSaveAdapter, storyCommentAdapter,
  storyCommentDraftAdapter, storySharedEducationContributorSaveAdapter, storyTemplateAdapter,
  teacherAdapter, temporaryFileAdapter, userAdapter)

/**
 * Builds every query object once, at construction, and keeps it for the life of the instance. The
 * adapters are not kept as fields; they live only inside the query objects that receive them.
 * TransacterImpl gets the same driver as every query object, which is what lets one transaction
 * span several of them.
 */
private class DatabaseImpl(
  driver: SqlDriver,
  centreAdapter: Centre.Adapter,
  centreChildAdapter: CentreChild.Adapter,
  channelAdapter: Channel.Adapter,
  channelItemAdapter: ChannelItem.Adapter,
  channelPostAdapter: ChannelPost.Adapter,
  channelPostCommentAdapter: ChannelPostComment.Adapter,
  channelRecipientAdapter: ChannelRecipient.Adapter,
  channelSelectRecipientAdapter: ChannelSelectRecipient.Adapter,
  childAdapter: Child.Adapter,
  classroomAdapter: Classroom.Adapter,
  belnoTroPostAdapter: BelnoTroPost.Adapter,
  belnoTroPostSaveAdapter: BelnoTroPostSave.Adapter,
  evmeMexAdapter: EvmeMex.Adapter,
  evmeMexSaveAdapter: EvmeMexSave.Adapter,
  garvaRioSaveAdapter: GarvaRioSave.Adapter,
  dorroTiaAdapter: DorroTia.Adapter,
  dorroTiaSaveAdapter: DorroTiaSave.Adapter,
  valvoLiaAdapter: ValvoLia.Adapter,
  mediaAdapter: Media.Adapter,
  mediaUploadAdapter: MediaUpload.Adapter,
  momentAccessTimeAdapter: MomentAccessTime.Adapter,
  momentAdapter: Moment.Adapter,
  momentCommentAdapter: MomentComment.Adapter,
  noteAccessTimeAdapter: NoteAccessTime.Adapter,
  noteAdapter: Note.Adapter,
  noteCommentAdapter: NoteComment.Adapter,
  notificationAdapter: Notification.Adapter,
  notificationPreferenceAdapter: NotificationPreference.Adapter,
  lorbeTraAccessTimeAdapter: LorbeTraAccessTime.Adapter,
  lorbeTraAdapter: LorbeTra.Adapter,
  routineCollectionAdapter: RoutineCollection.Adapter,
  routineCollectionMappingAdapter: RoutineCollectionMapping.Adapter,
  routineConfigurationAdapter: RoutineConfiguration.Adapter,
  renvaViaAdapter: RenvaVia.Adapter,
  storyAccessTimeAdapter: StoryAccessTime.Adapter,
  storyActivityDetailAdapter: StoryActivityDetail.Adapter,
  storyActivitySummaryAdapter: StoryActivitySummary.Adapter,
  storyAdapter: Story.Adapter,
  storyAuthorSaveAdapter: StoryAuthorSave.Adapter,
  storyCommentAdapter: StoryComment.Adapter,
  storyCommentDraftAdapter: StoryCommentDraft.Adapter,
  storySharedEducationContributorSaveAdapter: StorySharedEducationContributorSave.Adapter,
  storyTemplateAdapter: StoryTemplate.Adapter,
  teacherAdapter: Teacher.Adapter,
  temporaryFileAdapter: TemporaryFile.Adapter,
  userAdapter: User.Adapter,
) : TransacterImpl(driver), Database {
  // Gets no adapter, so none of the columns these queries return need conversion beyond what the
  // driver reads directly.
  public override val categoryQueries: CategoryQueries = CategoryQueries(driver)

  public override val categoryCentreQueries: CategoryCentreQueries = CategoryCentreQueries(driver)

  // Also receives the child adapter, so centre query results can carry child columns as well as
  // centre columns.
  public override val centreQueries: CentreQueries = CentreQueries(driver, centreAdapter,
      childAdapter)

  // Takes the child adapter next to its own, so results can combine membership rows with child
  // columns.
  public override val centreChildQueries: CentreChildQueries = CentreChildQueries(driver,
      centreChildAdapter, childAdapter)

  // Receives only the teacher adapter, so its results convert teacher columns but no centreTeacher
  // columns.
  public override val centreTeacherQueries: CentreTeacherQueries =
      CentreTeacherQueries(driver, teacherAdapter)

  public override val channelQueries: ChannelQueries = ChannelQueries(driver, channelAdapter)

  // Takes post and user adapters besides its own, so item results can carry channel post and user
  // columns alongside item columns.
  public override val channelItemQueries: ChannelItemQueries = ChannelItemQueries(driver,
      channelItemAdapter, channelPostAdapter, userAdapter)

  // The user adapter lets post results include user columns as well as post columns.
  public override val channelPostQueries: ChannelPostQueries = ChannelPostQueries(driver,
      channelPostAdapter, userAdapter)

  public override val channelPostCommentQueries: ChannelPostCommentQueries =
      ChannelPostCommentQueries(driver, channelPostCommentAdapter, userAdapter)

  public override val channelRecipientQueries: ChannelRecipientQueries =
      ChannelRecipientQueries(driver, channelRecipientAdapter)

  public override val channelSelectRecipientQueries: ChannelSelectRecipientQueries =
      ChannelSelectRecipientQueries(driver, channelSelectRecipientAdapter)

  public override val childQueries: ChildQueries = ChildQueries(driver, childAdapter)

  public override val classroomQueries: ClassroomQueries = ClassroomQueries(driver, classroomAdapter,
      childAdapter)

  // Only the child adapter is passed, so these results convert child columns but none of
  // classroomChild's own.
  public override val classroomChildQueries: ClassroomChildQueries = ClassroomChildQueries(driver,
      childAdapter)

  // Driver only; none of the contributee columns need an adapter.
  public override val draftStoryContributeesQueries: DraftStoryContributeesQueries =
      DraftStoryContributeesQueries(driver)

  public override val belnoTroPostQueries: BelnoTroPostQueries =
      BelnoTroPostQueries(driver, belnoTroPostAdapter)

  public override val belnoTroPostCommunityQueries: BelnoTroPostCommunityQueries =
      BelnoTroPostCommunityQueries(driver)

  public override val belnoTroPostConversationQueries:
      BelnoTroPostConversationQueries = BelnoTroPostConversationQueries(driver)

  // Receives the mediaUpload adapter, so link queries can return upload columns.
  public override val belnoTroPostMediaUploadQueries: BelnoTroPostMediaUploadQueries =
      BelnoTroPostMediaUploadQueries(driver, mediaUploadAdapter)

  // Takes four adapters, so save results can combine save rows with channel, belnoTroPost and user
  // columns.
  public override val belnoTroPostSaveQueries: BelnoTroPostSaveQueries =
      BelnoTroPostSaveQueries(driver, belnoTroPostSaveAdapter, channelAdapter,
      belnoTroPostAdapter, userAdapter)

  public override val evmeMexQueries: EvmeMexQueries = EvmeMexQueries(driver,
      evmeMexAdapter, childAdapter, centreAdapter)

  public override val evmeMexMediaUploadQueries: EvmeMexMediaUploadQueries =
      EvmeMexMediaUploadQueries(driver, mediaUploadAdapter)

  // Save results can mix evmeMexSave, evmeMex, user and child columns, so four adapters are
  // passed.
  public override val evmeMexSaveQueries: EvmeMexSaveQueries =
      EvmeMexSaveQueries(driver, evmeMexSaveAdapter, evmeMexAdapter, userAdapter,
      childAdapter)

  // Takes the routine configuration adapter, so garvaRioSave results can include
  // routineConfiguration columns.
  public override val garvaRioSaveQueries: GarvaRioSaveQueries =
      GarvaRioSaveQueries(driver, garvaRioSaveAdapter,
      routineConfigurationAdapter)

  public override val dorroTiaQueries: DorroTiaQueries = DorroTiaQueries(driver,
      dorroTiaAdapter, centreAdapter)

  public override val dorroTiaChildQueries: DorroTiaChildQueries =
      DorroTiaChildQueries(driver, childAdapter)

  public override val dorroTiaValvoLiaQueries: DorroTiaValvoLiaQueries =
      DorroTiaValvoLiaQueries(driver, valvoLiaAdapter)

  // Unlike the other media upload link queries, this one gets no adapter.
  public override val dorroTiaMediaUploadQueries: DorroTiaMediaUploadQueries =
      DorroTiaMediaUploadQueries(driver)

  // Takes dorroTiaSave, dorroTia and user adapters, so save results can join all three sets of
  // columns.
  public override val dorroTiaSaveQueries: DorroTiaSaveQueries =
      DorroTiaSaveQueries(driver, dorroTiaSaveAdapter, dorroTiaAdapter, userAdapter)

  public override val valvoLiaQueries: ValvoLiaQueries = ValvoLiaQueries(driver,
      valvoLiaAdapter)

  public override val valvoLiaValvoLiaQueries: ValvoLiaValvoLiaQueries =
      ValvoLiaValvoLiaQueries(driver)

  public override val mediaQueries: MediaQueries = MediaQueries(driver, mediaAdapter)

  // Also takes the temporary file adapter, so upload results can include temporaryFile columns.
  public override val mediaUploadQueries: MediaUploadQueries = MediaUploadQueries(driver,
      mediaUploadAdapter, temporaryFileAdapter)

  // The user adapter lets moment results carry author columns from user.
  public override val momentQueries: MomentQueries = MomentQueries(driver, momentAdapter, userAdapter)

  public override val momentAccessTimeQueries: MomentAccessTimeQueries =
      MomentAccessTimeQueries(driver, momentAccessTimeAdapter)

  public override val momentCentreQueries: MomentCentreQueries = MomentCentreQueries(driver)

  public override val momentChildQueries: MomentChildQueries = MomentChildQueries(driver, childAdapter)

  public override val momentClassroomQueries: MomentClassroomQueries =
      MomentClassroomQueries(driver)

  public override val momentCommentQueries: MomentCommentQueries = MomentCommentQueries(driver,
      momentCommentAdapter, userAdapter)

  // Takes user and child adapters besides the note one, so note results can include both.
  public override val noteQueries: NoteQueries = NoteQueries(driver, noteAdapter, userAdapter,
      childAdapter)

  public override val noteAccessTimeQueries: NoteAccessTimeQueries = NoteAccessTimeQueries(driver,
      noteAccessTimeAdapter)

  public override val noteCentreQueries: NoteCentreQueries = NoteCentreQueries(driver)

  public override val noteChildQueries: NoteChildQueries = NoteChildQueries(driver)

  public override val noteClassroomQueries: NoteClassroomQueries = NoteClassroomQueries(driver)

  public override val noteCommentQueries: NoteCommentQueries = NoteCommentQueries(driver,
      noteCommentAdapter, userAdapter)

  public override val notificationQueries: NotificationQueries = NotificationQueries(driver,
      notificationAdapter)

  public override val notificationPreferenceQueries: NotificationPreferenceQueries =
      NotificationPreferenceQueries(driver, notificationPreferenceAdapter)

  public override val lorbeTraQueries: LorbeTraQueries = LorbeTraQueries(driver,
      lorbeTraAdapter, userAdapter)

  public override val lorbeTraAccessTimeQueries: LorbeTraAccessTimeQueries =
      LorbeTraAccessTimeQueries(driver, lorbeTraAccessTimeAdapter)

  public override val lorbeTraCentreQueries: LorbeTraCentreQueries =
      LorbeTraCentreQueries(driver)

  public override val lorbeTraChildQueries: LorbeTraChildQueries =
      LorbeTraChildQueries(driver)

  public override val lorbeTraClassroomQueries: LorbeTraClassroomQueries =
      LorbeTraClassroomQueries(driver)

  public override val routineCollectionQueries: RoutineCollectionQueries =
      RoutineCollectionQueries(driver, routineCollectionAdapter)

  public override val routineCollectionMappingQueries: RoutineCollectionMappingQueries =
      RoutineCollectionMappingQueries(driver, routineCollectionMappingAdapter)

  public override val routineConfigurationQueries: RoutineConfigurationQueries =
      RoutineConfigurationQueries(driver, routineConfigurationAdapter)

  public override val renvaViaQueries: RenvaViaQueries = RenvaViaQueries(driver,
      renvaViaAdapter)

  public override val renvaViaChildQueries: RenvaViaChildQueries =
      RenvaViaChildQueries(driver)

  public override val storyQueries: StoryQueries = StoryQueries(driver, storyAdapter, userAdapter)

  public override val storyAccessTimeQueries: StoryAccessTimeQueries =
      StoryAccessTimeQueries(driver, storyAccessTimeAdapter)

  public override val storyActivityDetailQueries: StoryActivityDetailQueries =
      StoryActivityDetailQueries(driver, storyActivityDetailAdapter)

  public override val storyActivitySummaryQueries: StoryActivitySummaryQueries =
      StoryActivitySummaryQueries(driver, storyActivitySummaryAdapter)

  public override val storyAuthorQueries: StoryAuthorQueries = StoryAuthorQueries(driver)

  public override val storyAuthorSaveQueries: StoryAuthorSaveQueries =
      StoryAuthorSaveQueries(driver, storyAuthorSaveAdapter)

  public override val storyCentreQueries: StoryCentreQueries = StoryCentreQueries(driver)

  public override val storyChildQueries: StoryChildQueries = StoryChildQueries(driver, childAdapter)

  public override val storyClassroomQueries: StoryClassroomQueries = StoryClassroomQueries(driver)

  public override val storyCommentQueries: StoryCommentQueries = StoryCommentQueries(driver,
      storyCommentAdapter, userAdapter)

  public override val storyCommentDraftQueries: StoryCommentDraftQueries =
      StoryCommentDraftQueries(driver, storyCommentDraftAdapter)

  public override val storyDraftQueries: StoryDraftQueries = StoryDraftQueries(driver)

  public override val storyValvoLiaQueries: StoryValvoLiaQueries =
      StoryValvoLiaQueries(driver)

  // Likes use the user adapter, so like queries can return user columns.
  public override val storyLikeQueries: StoryLikeQueries = StoryLikeQueries(driver, userAdapter)

  public override val storyPendingQueries: StoryPendingQueries = StoryPendingQueries(driver)

  public override val storySharedDraftQueries: StorySharedDraftQueries =
      StorySharedDraftQueries(driver)

  public override val storySharedEducationContributorQueries:
      StorySharedEducationContributorQueries = StorySharedEducationContributorQueries(driver)

  public override val storySharedEducationContributorSaveQueries:
      StorySharedEducationContributorSaveQueries =
          StorySharedEducationContributorSaveQueries(driver, storySharedEducationContributorSaveAdapter)

  public override val storyTemplateQueries: StoryTemplateQueries =
      StoryTemplateQueries(driver, storyTemplateAdapter)

  // Viewer queries, like like queries, return user columns and so take only the user adapter.
  public override val storyViewerQueries: StoryViewerQueries = StoryViewerQueries(driver,
      userAdapter)

  public override val teacherQueries: TeacherQueries = TeacherQueries(driver, teacherAdapter)

  public override val temporaryFileQueries: TemporaryFileQueries = TemporaryFileQueries(driver,
      temporaryFileAdapter)

  // The last query field; every query object above shares the driver passed to this instance.
  public override val userQueries: UserQueries = UserQueries(driver, userAdapter)

  // Bundles the schema version with create and migrate. The three change together: a table or
  // column added to create reaches existing installs only through a new step in migrateSteps,
  // guarded by the old version, with version raised by one.
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Step k in migrateSteps moves version k to k + 1, and the highest step is 10, so a fully
    // migrated database and a freshly created one both stand at 11.
    public override val version: Long
      get() = 11

    // Runs every statement in order on the given driver: all tables first, then indexes and
    // triggers, and last the FTS5 virtual tables, each followed by a rebuild. Each statement is a
    // plain CREATE with no IF NOT EXISTS, so this needs an empty database; run on one that already
    // holds these objects, it fails at the first clash.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The null first argument means the driver does not cache the statement, and the trailing 0
      // means it binds no parameters. Every execute call in this file has that form.
      driver.execute(null, """
          |CREATE TABLE category (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "color" TEXT NOT NULL,
          |    "name" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Links categories to centres. The unique pair stops one category from being attached to the
      // same centre twice, and deleting either side removes the link. SQLite accepts the reference
      // to centre even though centre is created only by the next statement.
      driver.execute(null, """
          |CREATE TABLE categoryCentre (
          |    "category_id" TEXT NOT NULL REFERENCES category("id") ON DELETE CASCADE,
          |    "centre_id" TEXT NOT NULL REFERENCES centre("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    UNIQUE ("category_id", "centre_id")
          |)
          """.trimMargin(), 0)
      // administer defaults to 0, so inserts that omit it store 0. Step 10 adds the column with
      // the same default, so centres that existed before the upgrade read 0 as well.
      driver.execute(null, """
          |CREATE TABLE centre (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "insertion_index" INTEGER,
          |    "name" TEXT NOT NULL,
          |    "profile_medium" TEXT NOT NULL,
          |    "permissions" TEXT,
          |    "tzdb_time_zone" TEXT,
          |    "office_id" TEXT,
          |    "administer" INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // Records a child in a centre. regular_days defaults to the text '[]', so a row inserted
      // without it holds an empty JSON array rather than NULL. Deleting a centre cascades here,
      // but child_id has no ON DELETE action, so a child still listed here cannot be deleted.
      driver.execute(null, """
          |CREATE TABLE centreChild (
          |    "centre_id" TEXT NOT NULL REFERENCES centre("id") ON DELETE CASCADE,
          |    "child_id" TEXT NOT NULL REFERENCES child("id"),
          |    "regular_days" TEXT NOT NULL DEFAULT '[]',
          |    UNIQUE ("centre_id", "child_id")
          |)
          """.trimMargin(), 0)
      // Teachers per centre, unique per pair. Deleting a centre cascades here, and a teacher still
      // listed here cannot be deleted.
      driver.execute(null, """
          |CREATE TABLE centreTeacher (
          |    "centre_id" TEXT NOT NULL REFERENCES centre("id") ON DELETE CASCADE,
          |    "teacher_id" TEXT NOT NULL REFERENCES teacher("id"),
          |    UNIQUE ("centre_id", "teacher_id")
          |)
          """.trimMargin(), 0)
      // Only id, created_at and updated_at are required, so a channel can be stored with any of
      // its counts, titles or settings missing.
      driver.execute(null, """
          |CREATE TABLE channel (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "insertion_index" INTEGER,
          |    "profile_medium" TEXT,
          |    "display_title" TEXT,
          |    "display_name" TEXT,
          |    "display_subtitle" TEXT,
          |    "users_count" INTEGER,
          |    "unread_count" INTEGER,
          |    "items_count" INTEGER,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL,
          |    "type" TEXT,
          |    "permissions" TEXT,
          |    "settings_groups" TEXT
          |)
          """.trimMargin(), 0)
      // channel_id has no foreign key, so an item can be stored before or without its channel row,
      // and deleting a channel leaves its items in place.
      driver.execute(null, """
          |CREATE TABLE channelItem (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "channel_id" TEXT,
          |    "insertion_index" INTEGER,
          |    "type" TEXT,
          |    "created_at" TEXT,
          |    "updated_at" TEXT
          |)
          """.trimMargin(), 0)
      // Each post is removed together with its item, and user_id must name an existing user. The
      // __channelPostMedia triggers further down read the media column and copy its JSON entries
      // into media.
      driver.execute(null, """
          |CREATE TABLE channelPost (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "item_id" TEXT NOT NULL REFERENCES channelItem("id") ON DELETE CASCADE,
          |    "user_id" TEXT NOT NULL REFERENCES user("id"),
          |    "message" TEXT,
          |    "media" TEXT,
          |    "comments_count" INTEGER,
          |    "is_announcement" INTEGER,
          |    "is_teacher_only" INTEGER,
          |    "created_at" TEXT,
          |    "updated_at" TEXT,
          |    "permissions" TEXT
          |)
          """.trimMargin(), 0)
      // Comments cascade from their post and from their user. item_id is a reference without
      // cascade, and channel_id is plain text with no reference at all.
      driver.execute(null, """
          |CREATE TABLE channelPostComment (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "item_id" TEXT NOT NULL REFERENCES channelItem("id"),
          |    "channel_id" TEXT NOT NULL,
          |    "post_id" TEXT NOT NULL REFERENCES channelPost("id") ON DELETE CASCADE,
          |    "user_id" TEXT NOT NULL REFERENCES user("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    "author_label" TEXT NOT NULL,
          |    "message" TEXT,
          |    "media" TEXT,
          |    "created_at" TEXT,
          |    "updated_at" TEXT,
          |    "permissions" TEXT
          |)
          """.trimMargin(), 0)
      // A recipient id appears at most once per channel and group; the same id under another group
      // or channel is a separate row. There is no primary key, so lookups rely on the three
      // single-column indexes created later.
      driver.execute(null, """
          |CREATE TABLE channelRecipient (
          |    "id" TEXT NOT NULL,
          |    "channel_id" TEXT NOT NULL,
          |    "group_id" TEXT NOT NULL,
          |    "group_title" TEXT NOT NULL,
          |    "display_name" TEXT NOT NULL,
          |    "profile_medium" TEXT,
          |    UNIQUE ("id", "channel_id", "group_id")
          |)
          """.trimMargin(), 0)
      // The composite key lets one recipient id be listed under several local groups, once each.
      // display_name is copied into channelSelectRecipientFts by triggers for text search.
      driver.execute(null, """
          |CREATE TABLE channelSelectRecipient (
          |    "id" TEXT NOT NULL,
          |    "local_group_id" TEXT NOT NULL,
          |    "group_title" TEXT NOT NULL,
          |    "display_name" TEXT NOT NULL,
          |    "profile_medium" TEXT,
          |    PRIMARY KEY ("id", "local_group_id")
          |)
          """.trimMargin(), 0)
      // display_name and profile_medium are required while the name parts are optional. is_admin
      // gets 0 only when the column is left out of an insert; an explicit NULL stays NULL.
      // Triggers copy display_name into childFts.
      driver.execute(null, """
          |CREATE TABLE child (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "name" TEXT,
          |    "first_name" TEXT,
          |    "last_name" TEXT,
          |    "display_name" TEXT NOT NULL,
          |    "birthday" TEXT,
          |    "gender" TEXT,
          |    "profile_medium" TEXT NOT NULL,
          |    "is_admin" INTEGER DEFAULT 0,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL,
          |    "admin_family_ids" TEXT
          |)
          """.trimMargin(), 0)
      // Each classroom belongs to exactly one centre and is removed with it.
      driver.execute(null, """
          |CREATE TABLE classroom (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "centre_id" TEXT NOT NULL REFERENCES centre("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    "name" TEXT NOT NULL,
          |    "profile_medium" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Children per classroom, unique per pair. Deleting a classroom cascades here, and a child
      // still listed here cannot be deleted.
      driver.execute(null, """
          |CREATE TABLE classroomChild (
          |    "classroom_id" TEXT NOT NULL REFERENCES classroom("id") ON DELETE CASCADE,
          |    "child_id" TEXT NOT NULL REFERENCES child("id"),
          |    UNIQUE ("classroom_id", "child_id")
          |)
          """.trimMargin(), 0)
      // Has teacher's columns without profile_medium, and no foreign key links it to any other
      // table here.
      driver.execute(null, """
          |CREATE TABLE draftStoryContributees (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "renlabex_id" TEXT,
          |    "display_name" TEXT NOT NULL,
          |    "first_name" TEXT,
          |    "last_name" TEXT
          |)
          """.trimMargin(), 0)
      // Holds posts being edited. channel_id and user_id are required but carry no foreign keys,
      // and is_dirty is required with no default, so every insert must supply it.
      driver.execute(null, """
          |CREATE TABLE belnoTroPost (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "channel_id" TEXT NOT NULL,
          |    "item_id" TEXT,
          |    "post_id" TEXT,
          |    "user_id" TEXT NOT NULL,
          |    "type" TEXT NOT NULL,
          |    "message" TEXT,
          |    "media" TEXT,
          |    "comments_count" INTEGER,
          |    "is_announcement" INTEGER,
          |    "is_teacher_only" INTEGER,
          |    "resend_notifications" INTEGER,
          |    "created_at" TEXT,
          |    "updated_at" TEXT,
          |    "permissions" TEXT,
          |    "is_dirty" INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // editor_channel_post_id is UNIQUE, so each belnoTroPost has at most one community row, and
      // that row is removed with the post.
      driver.execute(null, """
          |CREATE TABLE belnoTroPostCommunity (
          |    "editor_channel_post_id" TEXT NOT NULL UNIQUE REFERENCES belnoTroPost("id") ON DELETE CASCADE,
          |    "centre_id" TEXT NOT NULL,
          |    "classroom_id" TEXT
          |)
          """.trimMargin(), 0)
      // A post can list many recipients, each only once through the unique pair; the rows go with
      // the post.
      driver.execute(null, """
          |CREATE TABLE belnoTroPostConversation (
          |    "editor_channel_post_id" TEXT NOT NULL REFERENCES belnoTroPost("id") ON DELETE CASCADE,
          |    "channel_select_recipient_id" TEXT NOT NULL,
          |    UNIQUE ("editor_channel_post_id", "channel_select_recipient_id")
          |)
          """.trimMargin(), 0)
      // Links a post to its uploads, and deleting either the post or the upload removes the link.
      // No uniqueness is declared, so the same pair can be stored twice.
      driver.execute(null, """
          |CREATE TABLE belnoTroPostMediaUpload (
          |    "editor_channel_post_id" TEXT NOT NULL REFERENCES belnoTroPost("id") ON DELETE CASCADE,
          |    "media_upload_id" INTEGER NOT NULL REFERENCES mediaUpload("id") ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // The id is both unique and a reference to belnoTroPost, so each editor post has at
      // most one save record, and that record disappears with the post.
      driver.execute(null, """
          |CREATE TABLE belnoTroPostSave (
          |    "id" TEXT NOT NULL UNIQUE REFERENCES belnoTroPost("id") ON DELETE CASCADE,
          |    "channel_id" TEXT NOT NULL,
          |    "item_id" TEXT,
          |    "post_id" TEXT,
          |    "status" TEXT NOT NULL,
          |    "saved_channel_item" TEXT
          |)
          """.trimMargin(), 0)
      // Each row must name an existing centre and is removed with it. note_id, child_id and
      // user_id are plain text with no reference.
      driver.execute(null, """
          |CREATE TABLE evmeMex (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "note_id" TEXT,
          |    "centre_id" TEXT NOT NULL REFERENCES centre("id") ON DELETE CASCADE,
          |    "preferred_room_id" TEXT,
          |    "user_id" TEXT NOT NULL,
          |    "child_id" TEXT,
          |    "display_subtitle" TEXT,
          |    "content" TEXT,
          |    "media" TEXT,
          |    "category" TEXT,
          |    "linked_posts" TEXT,
          |    "comments_count" INTEGER,
          |    "permissions" TEXT,
          |    "is_dirty" INTEGER NOT NULL,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Built like belnoTroPostMediaUpload but keyed by editor_note_id; the link is removed when
      // either side is deleted.
      driver.execute(null, """
          |CREATE TABLE evmeMexMediaUpload (
          |    "editor_note_id" TEXT NOT NULL REFERENCES evmeMex("id") ON DELETE CASCADE,
          |    "media_upload_id" INTEGER NOT NULL REFERENCES mediaUpload("id") ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Keyed by the evmeMex id under the same one-save-per-row and cascade rule as
      // belnoTroPostSave, with an index on status added later.
      driver.execute(null, """
          |CREATE TABLE evmeMexSave (
          |    "id" TEXT NOT NULL UNIQUE REFERENCES evmeMex("id") ON DELETE CASCADE,
          |    "note_id" TEXT,
          |    "status" TEXT NOT NULL,
          |    "saved_note" TEXT
          |)
          """.trimMargin(), 0)
      // Unlike the other save tables, rows get their own auto-increment id instead of pointing at
      // an editor row, so several saves can exist for one routine and nothing cascades into them.
      // AUTOINCREMENT never reuses an id, even after the highest row is deleted.
      driver.execute(null, """
          |CREATE TABLE garvaRioSave (
          |    "id" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    "centre_id" TEXT NOT NULL,
          |    "routine_id" TEXT,
          |    "event_id" TEXT,
          |    "routine_type" TEXT NOT NULL,
          |    "event_type" TEXT NOT NULL,
          |    "status" TEXT NOT NULL,
          |    "request_body" TEXT NOT NULL,
          |    "saved_routines" TEXT,
          |    "notification_sent" INTEGER
          |)
          """.trimMargin(), 0)
      // content, date and is_dirty are required with no defaults. story_id and centre_id are
      // optional and reference nothing.
      driver.execute(null, """
          |CREATE TABLE dorroTia (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "story_id" TEXT,
          |    "centre_id" TEXT,
          |    "user_id" TEXT NOT NULL,
          |    "preferred_room_id" TEXT,
          |    "title" TEXT,
          |    "display_subtitle" TEXT,
          |    "excerpt" TEXT,
          |    "content" TEXT NOT NULL,
          |    "media" TEXT,
          |    "status" TEXT,
          |    "likes_count" INTEGER,
          |    "comments_count" INTEGER,
          |    "views_count" INTEGER,
          |    "permissions" TEXT,
          |    "is_dirty" INTEGER NOT NULL,
          |    "date" TEXT NOT NULL,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Children tagged on a dorroTia row, unique per pair and removed with that row. A child
      // still listed here cannot be deleted.
      driver.execute(null, """
          |CREATE TABLE dorroTiaChild (
          |    "editor_story_id" TEXT NOT NULL REFERENCES dorroTia("id") ON DELETE CASCADE,
          |    "child_id" TEXT NOT NULL REFERENCES child("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("editor_story_id", "child_id")
          |)
          """.trimMargin(), 0)
      // learning_tag_id must name an existing valvoLia row. The pair is unique, and rows cascade
      // only from the dorroTia side.
      driver.execute(null, """
          |CREATE TABLE dorroTiaValvoLia (
          |    "editor_story_id" TEXT NOT NULL REFERENCES dorroTia("id") ON DELETE CASCADE,
          |    "learning_tag_id" TEXT NOT NULL REFERENCES valvoLia("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("editor_story_id", "learning_tag_id")
          |)
          """.trimMargin(), 0)
      // Upload links for dorroTia rows, removed when either side is deleted. No uniqueness is
      // declared.
      driver.execute(null, """
          |CREATE TABLE dorroTiaMediaUpload (
          |    "editor_story_id" TEXT NOT NULL REFERENCES dorroTia("id") ON DELETE CASCADE,
          |    "media_upload_id" INTEGER NOT NULL REFERENCES mediaUpload("id") ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // One save per dorroTia row through the unique id. submit and saved_story_status are extra
      // optional fields beside the status and saved payload the other save tables share.
      driver.execute(null, """
          |CREATE TABLE dorroTiaSave (
          |    "id" TEXT NOT NULL UNIQUE REFERENCES dorroTia("id") ON DELETE CASCADE,
          |    "story_id" TEXT,
          |    "submit" INTEGER,
          |    "status" TEXT NOT NULL,
          |    "saved_story" TEXT,
          |    "saved_story_status" TEXT
          |)
          """.trimMargin(), 0)
      // Every descriptive column is nullable, so a row may hold nothing but its id.
      driver.execute(null, """
          |CREATE TABLE valvoLia (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "name" TEXT,
          |    "description" TEXT,
          |    "type" TEXT
          |)
          """.trimMargin(), 0)
      // Links one valvoLia row to another within a centre. None of the three ids references a
      // table, so links stay when the rows they name are deleted. The full triple is unique, so
      // the same pair may appear once per centre.
      driver.execute(null, """
          |CREATE TABLE valvoLiaValvoLia (
          |    "parent_id" TEXT NOT NULL, 
          |    "child_id" TEXT NOT NULL,
          |    "centre_id" TEXT NOT NULL, 
          |    "insertion_index" INTEGER, 
          |    UNIQUE ("parent_id", "child_id", "centre_id")
          |)
          """.trimMargin(), 0)
      // Maps media ids to their JSON, filled and emptied by the media triggers on posts, comments,
      // moments, notes and stories. ON CONFLICT REPLACE on the key makes a second insert with the
      // same id overwrite the first, so when two rows mention one id, the later write decides
      // medium.
      driver.execute(null, """
          |CREATE TABLE media (
          |    id TEXT PRIMARY KEY ON CONFLICT REPLACE,
          |    medium TEXT
          |)
          """.trimMargin(), 0)
      // id is an alias of the rowid. AUTOINCREMENT keeps ids from being reused, and ON CONFLICT
      // FAIL makes an insert with an existing id fail instead of replacing it. is_story_media
      // defaults to FALSE, which SQLite stores as 0.
      driver.execute(null, """
          |CREATE TABLE mediaUpload (
          |    id INTEGER PRIMARY KEY ON CONFLICT FAIL AUTOINCREMENT,
          |    file_id INTEGER,
          |    transient_file_id INTEGER,
          |    thumbnail_file_id INTEGER,
          |    persisted_content_uri TEXT,
          |    size TEXT,
          |    in_mime_type TEXT NOT NULL,
          |    type TEXT NOT NULL,
          |    status TEXT NOT NULL,
          |    pending_status TEXT,
          |    lifetime TEXT NOT NULL,
          |    medium TEXT,
          |    is_story_media INTEGER NOT NULL DEFAULT FALSE
          |)
          """.trimMargin(), 0)
      // user_id must name an existing user, with no cascade. Step 8 appends likes to moment, so a
      // migrated table has it last while this one has it after media; code that relies on column
      // position rather than names would read different columns.
      driver.execute(null, """
          |CREATE TABLE moment (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "user_id" TEXT NOT NULL REFERENCES user("id"),
          |    "display_subtitle" TEXT,
          |    "content" TEXT,
          |    "preview_media" TEXT,
          |    "media" TEXT,
          |    "likes" TEXT,
          |    "likes_count" INTEGER,
          |    "comments_count" INTEGER,
          |    "permissions" TEXT,
          |    "date" TEXT NOT NULL,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // moment_id is the primary key, so each moment has at most one access time, and that row
      // goes with the moment.
      driver.execute(null, """
          |CREATE TABLE momentAccessTime (
          |    "moment_id" TEXT PRIMARY KEY NOT NULL REFERENCES moment("id") ON DELETE CASCADE,
          |    "accessed_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Centres a moment is shared with. The pair is unique and rows go with the moment; centre_id
      // has no cascade.
      driver.execute(null, """
          |CREATE TABLE momentCentre (
          |    "moment_id" TEXT NOT NULL REFERENCES moment("id") ON DELETE CASCADE,
          |    "centre_id" TEXT NOT NULL REFERENCES centre("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("moment_id", "centre_id")
          |)
          """.trimMargin(), 0)
      // Uses a composite primary key where the centre and classroom variants use UNIQUE. Both
      // reject a repeated pair, but here the pair is also the row key.
      driver.execute(null, """
          |CREATE TABLE momentChild (
          |    "moment_id" TEXT NOT NULL REFERENCES moment("id") ON DELETE CASCADE,
          |    "child_id" TEXT NOT NULL REFERENCES child("id"),
          |    "insertion_index" INTEGER,
          |    PRIMARY KEY ("moment_id", "child_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE momentClassroom (
          |    "moment_id" TEXT NOT NULL REFERENCES moment("id") ON DELETE CASCADE,
          |    "classroom_id" TEXT NOT NULL REFERENCES classroom("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("moment_id", "classroom_id")
          |)
          """.trimMargin(), 0)
      // media and stickers are both required here, whereas the other comment tables allow NULL
      // media. Rows cascade from both moment and user.
      driver.execute(null, """
          |CREATE TABLE momentComment (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "moment_id" TEXT NOT NULL REFERENCES "moment"("id") ON DELETE CASCADE,
          |    "user_id" TEXT NOT NULL REFERENCES "user"("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    "author_label" TEXT,
          |    "text" TEXT,
          |    "media" TEXT NOT NULL,
          |    "stickers" TEXT NOT NULL,
          |    "permissions" TEXT,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Notes are removed with their user. child_id and centre_id come last and reference nothing.
      driver.execute(null, """
          |CREATE TABLE note (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "user_id" TEXT NOT NULL REFERENCES "user"("id") ON DELETE CASCADE,
          |    "media" TEXT,
          |    "preview_media" TEXT,
          |    "content" TEXT,
          |    "display_subtitle" TEXT,
          |    "category" TEXT,
          |    "linked_posts" TEXT,
          |    "comments_count" INTEGER,
          |    "permissions" TEXT,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL,
          |    "child_id" TEXT,
          |    "centre_id" TEXT
          |)
          """.trimMargin(), 0)
      // One access time per note, removed with the note.
      driver.execute(null, """
          |CREATE TABLE noteAccessTime (
          |    "note_id" TEXT PRIMARY KEY NOT NULL REFERENCES "note"("id") ON DELETE CASCADE,
          |    "accessed_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE noteCentre (
          |    "note_id" TEXT NOT NULL REFERENCES note("id") ON DELETE CASCADE,
          |    "centre_id" TEXT NOT NULL REFERENCES centre("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("note_id", "centre_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE noteChild (
          |    "note_id" TEXT NOT NULL REFERENCES "note"("id") ON DELETE CASCADE,
          |    "child_id" TEXT NOT NULL REFERENCES "child"("id"),
          |    "insertion_index" INTEGER,
          |    PRIMARY KEY ("note_id", "child_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE noteClassroom (
          |    "note_id" TEXT NOT NULL REFERENCES note("id") ON DELETE CASCADE,
          |    "classroom_id" TEXT NOT NULL REFERENCES classroom("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("note_id", "classroom_id")
          |)
          """.trimMargin(), 0)
      // Same columns as storyComment but keyed to a note, and removed with either the note or the
      // user.
      driver.execute(null, """
          |CREATE TABLE noteComment (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "note_id" TEXT NOT NULL REFERENCES note("id") ON DELETE CASCADE,
          |    "user_id" TEXT NOT NULL REFERENCES user("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    "author_label" TEXT,
          |    "message" TEXT,
          |    "media" TEXT,
          |    "created_at" TEXT,
          |    "updated_at" TEXT,
          |    "permissions" TEXT
          |)
          """.trimMargin(), 0)
      // Unlike the other tables, insertion_index is NOT NULL here, so every notification insert
      // must supply it. The columns for linked objects (story, community_post, conversation,
      // moment, note, planning_cycle) are plain text and reference no table.
      driver.execute(null, """
          |CREATE TABLE "notification" (
          |     "id" TEXT NOT NULL,
          |     "insertion_index" INTEGER NOT NULL,
          |     "profile_medium" TEXT,
          |     "title" TEXT,
          |     "message" TEXT,
          |     "created_at" TEXT NOT NULL,
          |     "updated_at" TEXT NOT NULL,
          |     "viewed_at" TEXT,
          |     "type" TEXT NOT NULL,
          |     "story" TEXT,
          |     "community_post" TEXT,
          |     "conversation" TEXT,
          |     "moment" TEXT,
          |     "note" TEXT,
          |     "planning_cycle" TEXT,
          |     PRIMARY KEY("id")
          |)
          """.trimMargin(), 0)
      // type and context are required; the stored choice sits in boolean or single_select, both
      // nullable.
      driver.execute(null, """
          |CREATE TABLE notificationPreference (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "type" TEXT NOT NULL,
          |    "context" TEXT NOT NULL,
          |    "boolean" TEXT,
          |    "single_select" TEXT,
          |    "insertion_index" INTEGER
          |)
          """.trimMargin(), 0)
      // user_id references user without cascade; centre_id references nothing.
      driver.execute(null, """
          |CREATE TABLE lorbeTra (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "centre_id" TEXT,
          |    "user_id" TEXT NOT NULL REFERENCES "user"("id"),
          |    "title" TEXT,
          |    "display_subtitle" TEXT,
          |    "snapshot_medium" TEXT,
          |    "child_count" INTEGER,
          |    "comments_count" INTEGER,
          |    "planning_categories" TEXT,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // planning_cycle_id is the key, so each lorbeTra row has at most one access time, removed
      // with it.
      driver.execute(null, """
          |CREATE TABLE lorbeTraAccessTime (
          |    "planning_cycle_id" TEXT PRIMARY KEY NOT NULL REFERENCES lorbeTra("id") ON DELETE CASCADE,
          |    "accessed_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE lorbeTraCentre (
          |    "planning_cycle_id" TEXT NOT NULL REFERENCES lorbeTra("id") ON DELETE CASCADE,
          |    "centre_id" TEXT NOT NULL REFERENCES centre("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("planning_cycle_id", "centre_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE lorbeTraChild (
          |    "planning_cycle_id" TEXT NOT NULL REFERENCES lorbeTra("id") ON DELETE CASCADE,
          |    "child_id" TEXT NOT NULL REFERENCES child("id"),
          |    "insertion_index" INTEGER,
          |    PRIMARY KEY ("planning_cycle_id", "child_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE lorbeTraClassroom (
          |    "planning_cycle_id" TEXT NOT NULL REFERENCES lorbeTra("id") ON DELETE CASCADE,
          |    "classroom_id" TEXT NOT NULL REFERENCES classroom("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("planning_cycle_id", "classroom_id")
          |)
          """.trimMargin(), 0)
      // Keyed by id and centre together, so the same collection id can exist once per centre. Here
      // centre_tab_grouped_by_active_classroom follows visible; a database that went through steps
      // 1 and 3 has it as its last column instead.
      driver.execute(null, """
          |CREATE TABLE routineCollection (
          |    "id" TEXT NOT NULL,
          |    "centre_id" TEXT NOT NULL,
          |    "title" TEXT NOT NULL,
          |    "behavior" TEXT NOT NULL,
          |    "empty_collection_message" TEXT,
          |    "visible" INTEGER NOT NULL,
          |    "centre_tab_grouped_by_active_classroom" INTEGER,
          |    "child_customisation" TEXT,
          |    "insertion_index" INTEGER,
          |    PRIMARY KEY ("id", "centre_id")
          |)
          """.trimMargin(), 0)
      // No key and no uniqueness, so a centre may hold any number of mappings, duplicates
      // included. matching and operations are required text.
      driver.execute(null, """
          |CREATE TABLE routineCollectionMapping (
          |    "centre_id" TEXT NOT NULL,
          |    "matching" TEXT NOT NULL,
          |    "operations" TEXT NOT NULL,
          |    "insertion_index" INTEGER
          |)
          """.trimMargin(), 0)
      // One configuration per type and centre. Step 2 rebuilds older tables into this same layout.
      driver.execute(null, """
          |CREATE TABLE routineConfiguration (
          |    "type" TEXT NOT NULL,
          |    "label" TEXT NOT NULL,
          |    "detail_colour" TEXT,
          |    "detail_medium" TEXT,
          |    "stroke_medium" TEXT,
          |    "events" TEXT NOT NULL,
          |    "insertion_index" INTEGER,
          |    "centre_id" TEXT NOT NULL,
          |    PRIMARY KEY ("type", "centre_id")
          |)
          """.trimMargin(), 0)
      // routine_id and centre_id are required text with no reference; only child_id points at
      // another table. Step 6 adds notification_enabled_at to older databases.
      driver.execute(null, """
          |CREATE TABLE renvaVia (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "routine_id" TEXT NOT NULL,
          |    "centre_id" TEXT NOT NULL,
          |    "child_id" TEXT NOT NULL REFERENCES child("id"),
          |    "date" TEXT NOT NULL,
          |    "routine_type" TEXT NOT NULL,
          |    "event_type" TEXT NOT NULL,
          |    "title" TEXT,
          |    "description" TEXT,
          |    "detail_colour" TEXT,
          |    "detail_medium" TEXT,
          |    "dynamic_event_data" TEXT,
          |    "notes" TEXT,
          |    "occurred_at" TEXT NOT NULL,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL,
          |    "permissions" TEXT NOT NULL,
          |    "notification_enabled_at" TEXT
          |)
          """.trimMargin(), 0)
      // Links an event to children within a centre. The triple is the key, and rows go with their
      // event.
      driver.execute(null, """
          |CREATE TABLE renvaViaChild (
          |    "routine_event_id" TEXT NOT NULL REFERENCES renvaVia("id") ON DELETE CASCADE,
          |    "child_id" TEXT NOT NULL REFERENCES child("id"),
          |    "centre_id" TEXT NOT NULL,
          |    "insertion_index" INTEGER,
          |    PRIMARY KEY ("routine_event_id", "child_id", "centre_id")
          |)
          """.trimMargin(), 0)
      // Step 4 adds shared_education_contributors, step 5 has_collaboration and step 8 likes to
      // older databases. There they end up last, in that order, rather than where this definition
      // places them.
      driver.execute(null, """
          |CREATE TABLE story (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "centre_id" TEXT,
          |    "user_id" TEXT NOT NULL REFERENCES user("id"),
          |    "title" TEXT,
          |    "display_subtitle" TEXT,
          |    "excerpt" TEXT,
          |    "content" TEXT,
          |    "preview_media" TEXT,
          |    "media" TEXT,
          |    "status" TEXT,
          |    "likes" TEXT,
          |    "likes_count" INTEGER,
          |    "comments_count" INTEGER,
          |    "views_count" INTEGER,
          |    "permissions" TEXT,
          |    "date" TEXT NOT NULL,
          |    "created_at" TEXT NOT NULL,
          |    "updated_at" TEXT NOT NULL,
          |    "shared_education_contributors" TEXT,
          |    "has_collaboration" INTEGER
          |)
          """.trimMargin(), 0)
      // One access time per story, removed with the story.
      driver.execute(null, """
          |CREATE TABLE storyAccessTime (
          |    "story_id" TEXT PRIMARY KEY NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "accessed_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Activity entries with their own id, removed with their story. user_id is plain text, not a
      // reference.
      driver.execute(null, """
          |CREATE TABLE storyActivityDetail (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    "action" TEXT,
          |    "user_id" TEXT,
          |    "display_name" TEXT,
          |    "avatar_url" TEXT,
          |    "title" TEXT,
          |    "content" TEXT,
          |    "created_at" TEXT NOT NULL,
          |    "title_bold" INTEGER
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storyActivitySummary (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    "title" TEXT,
          |    "content" TEXT,
          |    "avatar_url" TEXT,
          |    "title_bold" INTEGER
          |)
          """.trimMargin(), 0)
      // Teachers credited on a story, unique per pair. Older databases get this table in step 4.
      driver.execute(null, """
          |CREATE TABLE storyAuthor (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "teacher_id" TEXT NOT NULL REFERENCES teacher("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("story_id", "teacher_id")
          |)
          """.trimMargin(), 0)
      // One save per story through the unique id, removed with the story.
      driver.execute(null, """
          |CREATE TABLE storyAuthorSave (
          |    "id" TEXT NOT NULL UNIQUE REFERENCES story("id") ON DELETE CASCADE,
          |    "status" TEXT NOT NULL,
          |    "saved_story" TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storyCentre (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "centre_id" TEXT NOT NULL REFERENCES centre("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("story_id", "centre_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storyChild (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "child_id" TEXT NOT NULL REFERENCES child("id"),
          |    "insertion_index" INTEGER,
          |    PRIMARY KEY ("story_id", "child_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storyClassroom (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "classroom_id" TEXT NOT NULL REFERENCES classroom("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("story_id", "classroom_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storyComment (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "user_id" TEXT NOT NULL REFERENCES user("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    "author_label" TEXT,
          |    "message" TEXT,
          |    "media" TEXT,
          |    "created_at" TEXT,
          |    "updated_at" TEXT,
          |    "permissions" TEXT
          |)
          """.trimMargin(), 0)
      // A draft needs an existing story and user but is removed only with the story.
      driver.execute(null, """
          |CREATE TABLE storyCommentDraft (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "user_id" TEXT NOT NULL REFERENCES user("id"),
          |    "author_label" TEXT,
          |    "message" TEXT,
          |    "status" TEXT,
          |    "created_at" TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Draft upload links go with the draft, but media_upload_id has no ON DELETE action, so an
      // upload still linked here cannot be deleted.
      driver.execute(null, """
          |CREATE TABLE storyCommentDraftMediaUpload (
          |    "story_comment_draft_id" TEXT NOT NULL REFERENCES storyCommentDraft("id") ON DELETE CASCADE,
          |    "media_upload_id" INTEGER NOT NULL REFERENCES mediaUpload("id")
          |)
          """.trimMargin(), 0)
      // UNIQUE on story_id alone makes this a set of stories, each with an optional
      // insertion_index. storyPending and storySharedDraft below have the same shape.
      driver.execute(null, """
          |CREATE TABLE storyDraft (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    UNIQUE ("story_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storyValvoLia (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "learning_tag_id" TEXT NOT NULL REFERENCES valvoLia("id"),
          |    UNIQUE ("story_id", "learning_tag_id")
          |)
          """.trimMargin(), 0)
      // One like per user per story; storyViewer below uses the same pair rule.
      driver.execute(null, """
          |CREATE TABLE storyLike (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "user_id" TEXT NOT NULL REFERENCES user("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("story_id", "user_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storyPending (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    UNIQUE ("story_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storySharedDraft (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "insertion_index" INTEGER,
          |    UNIQUE ("story_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storySharedEducationContributor (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "teacher_id" TEXT NOT NULL REFERENCES teacher("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("story_id", "teacher_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storySharedEducationContributorSave (
          |    "id" TEXT NOT NULL UNIQUE REFERENCES story("id") ON DELETE CASCADE,
          |    "status" TEXT NOT NULL,
          |    "saved_story" TEXT
          |)
          """.trimMargin(), 0)
      // Keyed per centre, so one template id can exist in several centres. is_active defaults to
      // 0. Triggers copy name into storyTemplateFts.
      driver.execute(null, """
          |CREATE TABLE storyTemplate (
          |    "id" TEXT NOT NULL,
          |    "centre_id" TEXT NOT NULL,
          |    "name" TEXT NOT NULL,
          |    "type" TEXT NOT NULL,
          |    "snapshot_medium" TEXT,
          |    "is_active" INTEGER DEFAULT 0 NOT NULL,
          |    "insertion_index" INTEGER,
          |    PRIMARY KEY ("id", "centre_id")
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE storyViewer (
          |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
          |    "user_id" TEXT NOT NULL REFERENCES user("id"),
          |    "insertion_index" INTEGER,
          |    UNIQUE ("story_id", "user_id")
          |)
          """.trimMargin(), 0)
      // display_name is required, and triggers copy it into teacherFts.
      driver.execute(null, """
          |CREATE TABLE teacher (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "renlabex_id" TEXT,
          |    "display_name" TEXT NOT NULL,
          |    "first_name" TEXT,
          |    "last_name" TEXT,
          |    "profile_medium" TEXT
          |)
          """.trimMargin(), 0)
      // Has the same id rules as mediaUpload: ids are not reused, and an insert with a clashing id
      // fails. marked_for_death is required with no default.
      driver.execute(null, """
          |CREATE TABLE temporaryFile (
          |    "id" INTEGER PRIMARY KEY ON CONFLICT FAIL AUTOINCREMENT,
          |    "path_component" TEXT NOT NULL,
          |    "mime_type" TEXT,
          |    "scope" TEXT NOT NULL,
          |    "marked_for_death" INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Only id is required. Posts, moments, stories, lorbeTra rows, likes, viewers and comment
      // drafts reference user without cascade, so a user they still name cannot be deleted, while
      // comments and notes are removed with their user.
      driver.execute(null, """
          |CREATE TABLE user (
          |    "id" TEXT PRIMARY KEY NOT NULL,
          |    "renlabex_id" TEXT,
          |    "display_name" TEXT,
          |    "first_name" TEXT,
          |    "last_name" TEXT,
          |    "email" TEXT,
          |    "account_state" TEXT,
          |    "is_renlabex_admin" INTEGER,
          |    "profile_medium" TEXT,
          |    "permissions" TEXT,
          |    "announcements" TEXT,
          |    "intercom" TEXT,
          |    "updated_at" TEXT
          |)
          """.trimMargin(), 0)
      // Each index covers a single column. They are created only after every table, so each target
      // table already exists.
      driver.execute(null,
          """CREATE INDEX categoryCentre_on_category_id ON categoryCentre("category_id")""",
          0)
      // Serves lookups by centre alone. The UNIQUE (category_id, centre_id) index cannot, since
      // category_id leads it.
      driver.execute(null, """CREATE INDEX categoryCentre_on_centre_id ON categoryCentre("centre_id")""",
          0)
      driver.execute(null, """CREATE INDEX categoryCentre_on_insertion_index ON categoryCentre("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX centre_on_insertion_index ON centre("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX centre_child_on_centre_id ON centreChild("centre_id")""", 0)
      driver.execute(null,
          """CREATE INDEX centre_child_on_child_id ON centreChild("child_id")""", 0)
      driver.execute(null,
          """CREATE INDEX centre_teacher_on_centre_id ON centreTeacher("centre_id")""", 0)
      driver.execute(null,
          """CREATE INDEX centre_teacher_on_teacher_id ON centreTeacher("teacher_id")""", 0)
      driver.execute(null, """CREATE INDEX channel_on_insertion_index ON channel("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX channelItem_on_channel_id ON channelItem("channel_id")""", 0)
      driver.execute(null, """CREATE INDEX channelItem_on_insertion_index ON channelItem("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX channelPost_on_item_id ON channelPost("item_id")""", 0)
      driver.execute(null,
          """CREATE INDEX channelPost_on_user_id ON channelPost("user_id")""", 0)
      // Before a post is deleted, removes from media every id found in the post's media JSON. It
      // has to run BEFORE the delete, because the subquery reads the row back by old.rowid and
      // would find nothing once the row is gone. json_valid fails for NULL or malformed media, so
      // such rows remove nothing.
      driver.execute(null, """
          |CREATE TRIGGER __channelPostMedia_bd
          |BEFORE DELETE ON channelPost
          |BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM channelPost, json_each(channelPost.media)
          |        WHERE channelPost.rowid = old.rowid AND json_valid(channelPost.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      // After an insert, writes each element of media into media as its $.id paired with the whole
      // element. GROUP BY extracted_id gives one row per id: for elements with ids a, b and a, two
      // rows are written, a and b, and a takes one of its two elements.
      driver.execute(null, """
          |CREATE TRIGGER __channelPostMedia_ai
          |AFTER INSERT ON channelPost
          |BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM channelPost, json_each(channelPost.media)
          |    WHERE channelPost.rowid = new.rowid AND json_valid(channelPost.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      // Fires before every update of a post, including updates that leave media unchanged, and
      // removes the old ids. The after-update trigger then inserts the current ones, so changing
      // media from ids a and b to b and c leaves b and c in media and removes a.
      driver.execute(null, """
          |CREATE TRIGGER __channelPostMedia_bu
          |BEFORE UPDATE ON channelPost BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM channelPost, json_each(channelPost.media)
          |        WHERE channelPost.rowid = old.rowid AND json_valid(channelPost.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      // Reads the row by new.rowid after the update is applied, so it sees the new media value.
      driver.execute(null, """
          |CREATE TRIGGER __channelPostMedia_au
          |AFTER UPDATE ON channelPost BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM channelPost, json_each(channelPost.media)
          |    WHERE channelPost.rowid = new.rowid AND json_valid(channelPost.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null,
          """CREATE INDEX channelPostComment_on_channel_id ON channelPostComment("channel_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX channelPostComment_on_insertion_index ON channelPostComment("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX channelPostComment_on_item_id ON channelPostComment("item_id")""", 0)
      driver.execute(null,
          """CREATE INDEX channelPostComment_on_post_id ON channelPostComment("post_id")""", 0)
      driver.execute(null,
          """CREATE INDEX channelPostComment_on_user_id ON channelPostComment("user_id")""", 0)
      // Applies the four-trigger media pattern from channelPost to channelPostComment.media.
      driver.execute(null, """
          |CREATE TRIGGER __channelPostCommentMedia_bd
          |BEFORE DELETE ON channelPostComment
          |BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM channelPostComment, json_each(channelPostComment.media)
          |        WHERE channelPostComment.rowid = old.rowid AND json_valid(channelPostComment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __channelPostCommentMedia_ai
          |AFTER INSERT ON channelPostComment
          |BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM channelPostComment, json_each(channelPostComment.media)
          |    WHERE channelPostComment.rowid = new.rowid AND json_valid(channelPostComment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __channelPostCommentMedia_bu
          |BEFORE UPDATE ON channelPostComment BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM channelPostComment, json_each(channelPostComment.media)
          |        WHERE channelPostComment.rowid = old.rowid AND json_valid(channelPostComment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __channelPostCommentMedia_au
          |AFTER UPDATE ON channelPostComment BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM channelPostComment, json_each(channelPostComment.media)
          |    WHERE channelPostComment.rowid = new.rowid AND json_valid(channelPostComment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null,
          """CREATE INDEX channelRecipient_on_channel_id ON channelRecipient("channel_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX channelRecipient_on_group_id ON channelRecipient("group_id")""", 0)
      driver.execute(null,
          """CREATE INDEX channelRecipient_on_id ON channelRecipient("id")""", 0)
      driver.execute(null,
          """CREATE INDEX channelSelectRecipient_on_id ON channelSelectRecipient("id")""", 0)
      // These three triggers keep the external-content FTS5 table channelSelectRecipientFts
      // matched to its content table. Once a row has changed, FTS5 cannot read back the values it
      // indexed, so deletes hand over the old values explicitly through the special 'delete'
      // command, keyed by rowid.
      driver.execute(null, """
          |CREATE TRIGGER __channelSelectRecipientFts_ad AFTER DELETE ON channelSelectRecipient BEGIN
          |    INSERT INTO channelSelectRecipientFts("channelSelectRecipientFts", "rowid", "id", "display_name") VALUES('delete', old."rowid", old."id", old."display_name");
          |END
          """.trimMargin(), 0)
      // Indexes each new row under the rowid of its content row, which is how FTS5 ties an index
      // entry back to channelSelectRecipient.
      driver.execute(null, """
          |CREATE TRIGGER __channelSelectRecipientFts_ai AFTER INSERT ON channelSelectRecipient BEGIN
          |    INSERT INTO channelSelectRecipientFts("rowid", "id", "display_name") VALUES (new."rowid", new."id", new."display_name");
          |END
          """.trimMargin(), 0)
      // Handles an update as a delete of the old values followed by an insert of the new ones,
      // both under the row's rowid; skipping the delete would leave the old text searchable.
      driver.execute(null, """
          |CREATE TRIGGER __channelSelectRecipientFts_au AFTER UPDATE ON channelSelectRecipient BEGIN
          |    INSERT INTO channelSelectRecipientFts("channelSelectRecipientFts", "rowid", "id", "display_name") VALUES('delete', old."rowid", old."id", old."display_name");
          |    INSERT INTO channelSelectRecipientFts("rowid", "id", "display_name") VALUES (new."rowid", new."id", new."display_name");
          |END
          """.trimMargin(), 0)
      // The same three-trigger pattern for child, indexing display_name into childFts.
      driver.execute(null, """
          |CREATE TRIGGER __childFts_ad AFTER DELETE ON child BEGIN
          |    INSERT INTO childFts("childFts", "rowid", "id", "display_name") VALUES('delete', old."rowid", old."id", old."display_name");
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __childFts_ai AFTER INSERT ON child BEGIN
          |    INSERT INTO "childFts"("rowid", "id", "display_name") VALUES (new."rowid", new."id", new."display_name");
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __childFts_au AFTER UPDATE ON child BEGIN
          |    INSERT INTO childFts("childFts", "rowid", "id", "display_name") VALUES('delete', old."rowid", old."id", old."display_name");
          |    INSERT INTO childFts("rowid", "id", "display_name") VALUES (new."rowid", new."id", new."display_name");
          |END
          """.trimMargin(), 0)
      // Serves lookups of classrooms by centre, which classroom's primary key on id cannot.
      driver.execute(null,
          """CREATE INDEX classroom_on_centre_id ON classroom("centre_id")""", 0)
      driver.execute(null, """CREATE INDEX classroom_on_insertion_index ON classroom("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX classroomChild_on_child_id ON classroomChild("child_id")""", 0)
      driver.execute(null,
          """CREATE INDEX classroomChild_on_classroom_id ON classroomChild("classroom_id")""",
          0)
      driver.execute(null, """CREATE INDEX belnoTroPostConversation_on_editor_channel_post_id ON belnoTroPostConversation("editor_channel_post_id")""",
          0)
      driver.execute(null, """CREATE INDEX belnoTroPostMediaUpload_on_editor_channel_post_id ON belnoTroPostMediaUpload("editor_channel_post_id")""",
          0)
      // Each editor save table gets an index on status: this one and those for evmeMexSave,
      // dorroTiaSave, storyAuthorSave and storySharedEducationContributorSave.
      driver.execute(null, """CREATE INDEX belnoTroPostSave_on_status ON belnoTroPostSave("status")""",
          0)
      driver.execute(null, """CREATE INDEX evmeMex_on_centre_id ON evmeMex("centre_id")""",
          0)
      driver.execute(null, """CREATE INDEX evmeMex_on_child_id ON evmeMex("child_id")""",
          0)
      driver.execute(null, """CREATE INDEX evmeMex_on_note_id ON evmeMex("note_id")""",
          0)
      driver.execute(null, """CREATE INDEX evmeMex_on_user_id ON evmeMex("user_id")""",
          0)
      driver.execute(null, """CREATE INDEX evmeMexMediaUpload_on_editor_note_id ON evmeMexMediaUpload("editor_note_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX evmeMexSave_on_status ON evmeMexSave("status")""", 0)
      // garvaRioSave is indexed on request_body rather than on status, so lookups by the full
      // stored request text can use an index.
      driver.execute(null, """CREATE INDEX garvaRioSave_on_request_body ON garvaRioSave("request_body")""",
          0)
      driver.execute(null,
          """CREATE INDEX dorroTia_new_on_centre_id ON dorroTia("centre_id")""", 0)
      driver.execute(null,
          """CREATE INDEX dorroTia_new_on_story_id ON dorroTia("story_id")""", 0)
      driver.execute(null,
          """CREATE INDEX dorroTia_new_on_user_id ON dorroTia("user_id")""", 0)
      driver.execute(null, """CREATE INDEX dorroTiaChild_on_child_id ON dorroTiaChild("child_id")""",
          0)
      driver.execute(null, """CREATE INDEX dorroTiaChild_on_editor_story_id ON dorroTiaChild("editor_story_id")""",
          0)
      driver.execute(null, """CREATE INDEX dorroTiaChild_on_insertion_index ON dorroTiaChild("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX dorroTiaValvoLia_on_editor_story_id ON dorroTiaValvoLia("editor_story_id")""",
          0)
      driver.execute(null, """CREATE INDEX dorroTiaValvoLia_on_insertion_index ON dorroTiaValvoLia("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX dorroTiaValvoLia_on_learning_tag_id ON dorroTiaValvoLia("learning_tag_id")""",
          0)
      driver.execute(null, """CREATE INDEX dorroTiaMediaUpload_on_editor_story_id ON dorroTiaMediaUpload("editor_story_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX dorroTiaSave_on_status ON dorroTiaSave("status")""", 0)
      driver.execute(null, """CREATE INDEX valvoLiaValvoLia_on_centre_id ON valvoLiaValvoLia("centre_id")""",
          0)
      driver.execute(null, """CREATE INDEX valvoLiaValvoLia_on_child_id ON valvoLiaValvoLia("child_id")""",
          0)
      driver.execute(null, """CREATE INDEX valvoLiaValvoLia_on_insertion_index ON valvoLiaValvoLia("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX valvoLiaValvoLia_on_parent_id ON valvoLiaValvoLia("parent_id")""",
          0)
      // mediaUpload's columns were declared unquoted, and these indexes name them the same way;
      // for plain names like these, quoting makes no difference to SQLite.
      driver.execute(null, "CREATE INDEX mediaUpload_file_id ON mediaUpload(file_id)", 0)
      driver.execute(null, "CREATE INDEX mediaUpload_lifetime ON mediaUpload(lifetime)", 0)
      driver.execute(null, "CREATE INDEX mediaUpload_status ON mediaUpload(status)", 0)
      driver.execute(null, "CREATE INDEX mediaUpload_thumbnail_file_id ON mediaUpload(thumbnail_file_id)",
          0)
      driver.execute(null, "CREATE INDEX mediaUpload_type ON mediaUpload(type)", 0)
      driver.execute(null, """CREATE INDEX moment_on_user_id ON moment("user_id")""", 0)
      // The media triggers for moment read only moment.media. preview_media is never copied, so
      // only media entries reach the media table.
      driver.execute(null, """
          |CREATE TRIGGER __momentMedia_bd
          |BEFORE DELETE ON moment
          |BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM moment, json_each(moment.media)
          |        WHERE moment.rowid = old.rowid AND json_valid(moment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __momentMedia_ai
          |AFTER INSERT ON moment
          |BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM moment, json_each(moment.media)
          |    WHERE moment.rowid = new.rowid AND json_valid(moment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __momentMedia_bu
          |BEFORE UPDATE ON moment BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM moment, json_each(moment.media)
          |        WHERE moment.rowid = old.rowid AND json_valid(moment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __momentMedia_au
          |AFTER UPDATE ON moment BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM moment, json_each(moment.media)
          |    WHERE moment.rowid = new.rowid AND json_valid(moment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null,
          """CREATE INDEX momentAccessTime_on_accessed_at ON momentAccessTime("accessed_at")""",
          0)
      driver.execute(null,
          """CREATE INDEX momentCentre_on_centre_id ON momentCentre("centre_id")""", 0)
      driver.execute(null, """CREATE INDEX momentCentre_on_insertion_index ON momentCentre("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX momentCentre_on_moment_id ON momentCentre("moment_id")""", 0)
      driver.execute(null,
          """CREATE INDEX momentChild_on_child_id ON momentChild("child_id")""", 0)
      driver.execute(null, """CREATE INDEX momentChild_on_insertion_index ON momentChild("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX momentChild_on_moment_id ON momentChild("moment_id")""", 0)
      driver.execute(null,
          """CREATE INDEX momentClassroom_on_classroom_id ON momentClassroom("classroom_id")""",
          0)
      driver.execute(null, """CREATE INDEX momentClassroom_on_insertion_index ON momentClassroom("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX momentClassroom_on_moment_id ON momentClassroom("moment_id")""", 0)
      driver.execute(null,
          """CREATE INDEX momentComment_on_insertion_index ON momentComment("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX momentComment_on_moment_id ON momentComment("moment_id")""", 0)
      driver.execute(null,
          """CREATE INDEX momentComment_on_user_id ON momentComment("user_id")""", 0)
      // The same pattern for momentComment. media is NOT NULL here, but json_valid still skips
      // text that is not valid JSON.
      driver.execute(null, """
          |CREATE TRIGGER __momentCommentMedia_bd
          |BEFORE DELETE ON momentComment
          |BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM momentComment, json_each(momentComment.media)
          |        WHERE momentComment.rowid = old.rowid AND json_valid(momentComment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __momentCommentMedia_ai
          |AFTER INSERT ON momentComment
          |BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM momentComment, json_each(momentComment.media)
          |    WHERE momentComment.rowid = new.rowid AND json_valid(momentComment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __momentCommentMedia_bu
          |BEFORE UPDATE ON momentComment BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM momentComment, json_each(momentComment.media)
          |        WHERE momentComment.rowid = old.rowid AND json_valid(momentComment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __momentCommentMedia_au
          |AFTER UPDATE ON momentComment BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM momentComment, json_each(momentComment.media)
          |    WHERE momentComment.rowid = new.rowid AND json_valid(momentComment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null, """CREATE INDEX note_on_child_id ON note("child_id")""", 0)
      // The note triggers copy only note.media; preview_media is ignored.
      driver.execute(null, """
          |CREATE TRIGGER __noteMedia_bd
          |BEFORE DELETE ON note
          |BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM note, json_each(note.media)
          |        WHERE note.rowid = old.rowid AND json_valid(note.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __noteMedia_ai
          |AFTER INSERT ON note
          |BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM note, json_each(note.media)
          |    WHERE note.rowid = new.rowid AND json_valid(note.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __noteMedia_bu
          |BEFORE UPDATE ON note BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM note, json_each(note.media)
          |        WHERE note.rowid = old.rowid AND json_valid(note.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __noteMedia_au
          |AFTER UPDATE ON note BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM note, json_each(note.media)
          |    WHERE note.rowid = new.rowid AND json_valid(note.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null,
          """CREATE INDEX noteAccessTime_on_accessed_at ON noteAccessTime("accessed_at")""",
          0)
      driver.execute(null,
          """CREATE INDEX noteCentre_on_centre_id ON noteCentre("centre_id")""", 0)
      driver.execute(null, """CREATE INDEX noteCentre_on_insertion_index ON noteCentre("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX noteCentre_on_note_id ON noteCentre("note_id")""", 0)
      driver.execute(null,
          """CREATE INDEX noteChild_on_child_id ON noteChild("child_id")""", 0)
      driver.execute(null, """CREATE INDEX noteChild_on_insertion_index ON noteChild("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX noteChild_on_note_id ON noteChild("note_id")""", 0)
      driver.execute(null,
          """CREATE INDEX noteClassroom_on_classroom_id ON noteClassroom("classroom_id")""",
          0)
      driver.execute(null, """CREATE INDEX noteClassroom_on_insertion_index ON noteClassroom("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX noteClassroom_on_note_id ON noteClassroom("note_id")""", 0)
      driver.execute(null,
          """CREATE INDEX noteComment_on_insertion_index ON noteComment("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX noteComment_on_note_id ON noteComment("note_id")""", 0)
      driver.execute(null,
          """CREATE INDEX noteComment_on_user_id ON noteComment("user_id")""", 0)
      // The same four media triggers, applied to noteComment.media.
      driver.execute(null, """
          |CREATE TRIGGER __noteCommentMedia_bd
          |BEFORE DELETE ON noteComment
          |BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM noteComment, json_each(noteComment.media)
          |        WHERE noteComment.rowid = old.rowid AND json_valid(noteComment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __noteCommentMedia_ai
          |AFTER INSERT ON noteComment
          |BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM noteComment, json_each(noteComment.media)
          |    WHERE noteComment.rowid = new.rowid AND json_valid(noteComment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __noteCommentMedia_bu
          |BEFORE UPDATE ON noteComment BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM noteComment, json_each(noteComment.media)
          |        WHERE noteComment.rowid = old.rowid AND json_valid(noteComment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __noteCommentMedia_au
          |AFTER UPDATE ON noteComment BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM noteComment, json_each(noteComment.media)
          |    WHERE noteComment.rowid = new.rowid AND json_valid(noteComment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null,
          """CREATE INDEX lorbeTra_on_centre_id ON lorbeTra("centre_id")""", 0)
      driver.execute(null, """CREATE INDEX lorbeTraAccessTime_on_accessed_at ON lorbeTraAccessTime("accessed_at")""",
          0)
      driver.execute(null, """CREATE INDEX lorbeTraCentre_on_centre_id ON lorbeTraCentre("centre_id")""",
          0)
      driver.execute(null, """CREATE INDEX lorbeTraCentre_on_insertion_index ON lorbeTraCentre("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX lorbeTraCentre_on_planning_cycle_id ON lorbeTraCentre("planning_cycle_id")""",
          0)
      driver.execute(null, """CREATE INDEX lorbeTraChild_on_child_id ON lorbeTraChild("child_id")""",
          0)
      driver.execute(null, """CREATE INDEX lorbeTraChild_on_insertion_index ON lorbeTraChild("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX lorbeTraChild_on_planning_cycle_id ON lorbeTraChild("planning_cycle_id")""",
          0)
      driver.execute(null, """CREATE INDEX lorbeTraClassroom_on_classroom_id ON lorbeTraClassroom("classroom_id")""",
          0)
      driver.execute(null, """CREATE INDEX lorbeTraClassroom_on_insertion_index ON lorbeTraClassroom("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX lorbeTraClassroom_on_planning_cycle_id ON lorbeTraClassroom("planning_cycle_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX routineCollection_on_insertion_index ON routineCollection("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX routineCollection_on_centre_id ON routineCollection("centre_id")""", 0)
      driver.execute(null, """CREATE INDEX routineCollectionMapping_on_centre_id ON routineCollectionMapping("centre_id")""",
          0)
      driver.execute(null, """CREATE INDEX routineCollectionMapping_on_insertion_index ON routineCollectionMapping("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX routineConfiguration_on_insertion_index ON routineConfiguration("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX routineConfiguration_on_centre_id ON routineConfiguration("centre_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX renvaVia_on_centre_id ON renvaVia("centre_id")""", 0)
      driver.execute(null, """CREATE INDEX renvaVia_on_child_id ON renvaVia("child_id")""",
          0)
      driver.execute(null, """CREATE INDEX renvaVia_on_date ON renvaVia("date")""", 0)
      driver.execute(null, """CREATE INDEX renvaVia_on_routine_id ON renvaVia("routine_id")""",
          0)
      driver.execute(null, """CREATE INDEX renvaViaChild_on_child_id ON renvaViaChild("child_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX story_on_centre_id ON story("centre_id")""", 0)
      driver.execute(null, """CREATE INDEX story_on_user_id ON story("user_id")""", 0)
      // The story triggers copy only story.media; preview_media is not copied.
      driver.execute(null, """
          |CREATE TRIGGER __storyMedia_bd
          |BEFORE DELETE ON story
          |BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM story, json_each(story.media)
          |        WHERE story.rowid = old.rowid AND json_valid(story.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __storyMedia_ai
          |AFTER INSERT ON story
          |BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM story, json_each(story.media)
          |    WHERE story.rowid = new.rowid AND json_valid(story.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __storyMedia_bu
          |BEFORE UPDATE ON story BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM story, json_each(story.media)
          |        WHERE story.rowid = old.rowid AND json_valid(story.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __storyMedia_au
          |AFTER UPDATE ON story BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM story, json_each(story.media)
          |    WHERE story.rowid = new.rowid AND json_valid(story.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null, """CREATE INDEX storyAccessTime_on_accessed_at ON storyAccessTime("accessed_at")""",
          0)
      driver.execute(null, """CREATE INDEX storyActivityDetail_on_insertion_index ON storyComment("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX storyActivityDetail_on_story_id ON storyComment("story_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyActivityDetail_on_user_id ON storyComment("user_id")""", 0)
      driver.execute(null, """CREATE INDEX storyActivitySummary_on_insertion_index ON storyComment("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX storyActivitySummary_on_story_id ON storyComment("story_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyActivitySummary_on_user_id ON storyComment("user_id")""", 0)
      driver.execute(null, """CREATE INDEX storyAuthor_on_insertion_index ON storyAuthor("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX storyAuthor_on_story_id ON storyAuthor("story_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyAuthor_on_teacher_id ON storyAuthor("teacher_id")""", 0)
      driver.execute(null, """CREATE INDEX storyAuthorSave_on_status ON storyAuthorSave("status")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyCentre_on_centre_id ON storyCentre("centre_id")""", 0)
      driver.execute(null,
          """CREATE INDEX storyCentre_on_insertion_index ON storyCentre("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyCentre_on_story_id ON storyCentre("story_id")""", 0)
      driver.execute(null,
          """CREATE INDEX storyChild_new_on_child_id ON storyChild("child_id")""", 0)
      driver.execute(null,
          """CREATE INDEX storyChild_new_on_insertion_index ON storyChild("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyChild_new_on_story_id ON storyChild("story_id")""", 0)
      driver.execute(null, """CREATE INDEX storyClassroom_on_classroom_id ON storyClassroom("classroom_id")""",
          0)
      driver.execute(null, """CREATE INDEX storyClassroom_on_insertion_index ON storyClassroom("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyClassroom_on_story_id ON storyClassroom("story_id")""", 0)
      driver.execute(null,
          """CREATE INDEX storyComment_on_insertion_index ON storyComment("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyComment_on_story_id ON storyComment("story_id")""", 0)
      driver.execute(null,
          """CREATE INDEX storyComment_on_user_id ON storyComment("user_id")""", 0)
      // The same four media triggers, applied to storyComment.media.
      driver.execute(null, """
          |CREATE TRIGGER __storyCommentMedia_bd
          |BEFORE DELETE ON storyComment
          |BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM storyComment, json_each(storyComment.media)
          |        WHERE storyComment.rowid = old.rowid AND json_valid(storyComment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __storyCommentMedia_ai
          |AFTER INSERT ON storyComment
          |BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM storyComment, json_each(storyComment.media)
          |    WHERE storyComment.rowid = new.rowid AND json_valid(storyComment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __storyCommentMedia_bu
          |BEFORE UPDATE ON storyComment BEGIN
          |    DELETE FROM media
          |    WHERE id IN (
          |        SELECT json_extract(json_each.value, '$.id') AS extracted_id
          |        FROM storyComment, json_each(storyComment.media)
          |        WHERE storyComment.rowid = old.rowid AND json_valid(storyComment.media)
          |        GROUP BY extracted_id
          |    );
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __storyCommentMedia_au
          |AFTER UPDATE ON storyComment BEGIN
          |    INSERT INTO media(id, medium)
          |    SELECT
          |        json_extract(json_each.value, '$.id') AS extracted_id,
          |        json_each.value
          |    FROM storyComment, json_each(storyComment.media)
          |    WHERE storyComment.rowid = new.rowid AND json_valid(storyComment.media)
          |    GROUP BY extracted_id;
          |END
          """.trimMargin(), 0)
      driver.execute(null,
          """CREATE INDEX storyCommentDraft_on_story_id ON storyCommentDraft("story_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyCommentDraft_on_user_id ON storyCommentDraft("user_id")""", 0)
      driver.execute(null, """CREATE INDEX storyCommentDraftMediaUpload_new_on_story_comment_draft_id ON storyCommentDraftMediaUpload("story_comment_draft_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyDraft_on_insertion_index ON storyDraft("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyDraft_on_story_id ON storyDraft("story_id")""", 0)
      driver.execute(null, """CREATE INDEX storyValvoLia_on_learning_tag_id ON storyValvoLia("learning_tag_id")""",
          0)
      driver.execute(null, """CREATE INDEX storyValvoLia_on_story_id ON storyValvoLia("story_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyLike_on_insertion_index ON storyLike("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX storyLike_on_story_id ON storyLike("story_id")""",
          0)
      driver.execute(null, """CREATE INDEX storyLike_on_user_id ON storyLike("user_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyPending_on_insertion_index ON storyPending("insertion_index")""",
          0)
      driver.execute(null, """CREATE INDEX storyPending_on_story_id ON storyPending("story_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storySharedDraft_on_insertion_index ON storySharedDraft("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX storySharedDraft_on_story_id ON storySharedDraft("story_id")""", 0)
      driver.execute(null,
          """CREATE INDEX storySharedEducationContributor_on_insertion_index ON storySharedEducationContributor("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX storySharedEducationContributor_on_story_id ON storySharedEducationContributor("story_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storySharedEducationContributor_on_teacher_id ON storySharedEducationContributor("teacher_id")""",
          0)
      driver.execute(null,
          """CREATE INDEX storySharedEducationContributorSave_on_status ON storySharedEducationContributorSave("status")""",
          0)
      // Indexes storyTemplate.name. The template's rowid, not its (id, centre_id) key, ties it to
      // its index entry.
      driver.execute(null, """
          |CREATE TRIGGER __storyTemplateFts_ad AFTER DELETE ON storyTemplate BEGIN
          |    INSERT INTO storyTemplateFts("storyTemplateFts", "rowid", "id", "name") VALUES('delete', old."rowid", old."id", old."name");
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __storyTemplateFts_ai AFTER INSERT ON storyTemplate BEGIN
          |    INSERT INTO storyTemplateFts("rowid", "id", "name") VALUES (new."rowid", new."id", new."name");
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __storyTemplateFts_au AFTER UPDATE ON storyTemplate BEGIN
          |    INSERT INTO storyTemplateFts("storyTemplateFts", "rowid", "id", "name") VALUES('delete', old."rowid", old."id", old."name");
          |    INSERT INTO storyTemplateFts("rowid", "id", "name") VALUES (new."rowid", new."id", new."name");
          |END
          """.trimMargin(), 0)
      driver.execute(null,
          """CREATE INDEX storyTemplate_on_insertion_index ON storyTemplate("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyViewer_on_insertion_index ON storyViewer("insertion_index")""",
          0)
      driver.execute(null,
          """CREATE INDEX storyViewer_on_story_id ON storyViewer("story_id")""", 0)
      driver.execute(null, """CREATE INDEX storyViewer_on_user_id ON storyViewer("user_id")""", 0)
      // The same pattern for teacher. Step 4 of migrateSteps creates these triggers and teacherFts
      // for databases older than version 5.
      driver.execute(null, """
          |CREATE TRIGGER __teacherFts_ad AFTER DELETE ON teacher BEGIN
          |    INSERT INTO teacherFts("teacherFts", "rowid", "id", "display_name") VALUES('delete', old."rowid", old."id", old."display_name");
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __teacherFts_ai AFTER INSERT ON teacher BEGIN
          |    INSERT INTO "teacherFts"("rowid", "id", "display_name") VALUES (new."rowid", new."id", new."display_name");
          |END
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TRIGGER __teacherFts_au AFTER UPDATE ON teacher BEGIN
          |    INSERT INTO teacherFts("teacherFts", "rowid", "id", "display_name") VALUES('delete', old."rowid", old."id", old."display_name");
          |    INSERT INTO teacherFts("rowid", "id", "display_name") VALUES (new."rowid", new."id", new."display_name");
          |END
          """.trimMargin(), 0)
      driver.execute(null,
          """CREATE INDEX temporaryFile_scope ON temporaryFile(scope)""", 0)
      // Because of content='channelSelectRecipient', FTS5 stores only the index and reads id and
      // display_name from that table. id is UNINDEXED: results return it, but searches never match
      // it. The porter tokenizer stems words, so a search for running also matches run.
      driver.execute(null,
          "CREATE VIRTUAL TABLE channelSelectRecipientFts USING fts5(id UNINDEXED, display_name, tokenize='porter', content='channelSelectRecipient')",
          0)
      // 'rebuild' rescans the whole content table and reindexes it. On a fresh create the table is
      // still empty, so this leaves an empty index that the triggers then maintain.
      driver.execute(null,
          "INSERT INTO channelSelectRecipientFts(channelSelectRecipientFts) VALUES ('rebuild')",
          0)
      // Search index over child.display_name, set up the same way as the recipient index.
      driver.execute(null,
          "CREATE VIRTUAL TABLE childFts USING fts5(id UNINDEXED, display_name, tokenize='porter', content='child')",
          0)
      driver.execute(null, "INSERT INTO childFts(childFts) VALUES ('rebuild')", 0)
      // Indexes template names; id is stored but cannot be searched.
      driver.execute(null,
          "CREATE VIRTUAL TABLE storyTemplateFts USING fts5(id UNINDEXED, name, tokenize='porter', content='storyTemplate')",
          0)
      driver.execute(null,
          "INSERT INTO storyTemplateFts(storyTemplateFts) VALUES ('rebuild')", 0)
      // Search index over teacher.display_name, also created by step 4 for older databases.
      driver.execute(null,
          "CREATE VIRTUAL TABLE teacherFts USING fts5(id UNINDEXED, display_name, tokenize='porter', content='teacher')",
          0)
      driver.execute(null, "INSERT INTO teacherFts(teacherFts) VALUES ('rebuild')", 0)
      // Returns the synchronous empty result that SqlSchema<QueryResult.Value<Unit>> requires.
      return QueryResult.Unit
    }

    // Applies upgrade steps between two versions. Step k takes version k to k + 1 and runs only
    // when oldVersion <= k and newVersion > k, and steps run in increasing k. With oldVersion 6
    // and newVersion 9, steps 6, 7 and 8 run and all others are skipped.
    private fun migrateSteps(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Step 1 to 2 reworks routineConfiguration, adds a time zone column to centre, and adds the
      // routine collection tables with their indexes.
      if (oldVersion <= 1 && newVersion > 1) {
        // Removes existing configuration rows first, so none carry over into the reshaped table.
        driver.execute(null, "DELETE FROM routineConfiguration", 0)
        driver.execute(null,
            """ALTER TABLE routineConfiguration ADD COLUMN "centre_id" TEXT NOT NULL""", 0)
        driver.execute(null,
            """ALTER TABLE routineConfiguration DROP COLUMN "event_selection_hidden"""", 0)
        driver.execute(null,
            """CREATE INDEX routineConfiguration_on_centre_id ON routineConfiguration("centre_id")""",
            0)
        // A nullable column, so existing centres read NULL.
        driver.execute(null, """ALTER TABLE centre ADD COLUMN "tzdb_time_zone" TEXT""", 0)
        // This routineCollection has no centre_tab_grouped_by_active_classroom; step 3 appends it.
        driver.execute(null, """
            |CREATE TABLE routineCollection (
            |    "id" TEXT NOT NULL,
            |    "centre_id" TEXT NOT NULL,
            |    "title" TEXT NOT NULL,
            |    "behavior" TEXT NOT NULL,
            |    "empty_collection_message" TEXT,
            |    "visible" INTEGER NOT NULL,
            |    "child_customisation" TEXT,
            |    "insertion_index" INTEGER,
            |    PRIMARY KEY ("id", "centre_id")
            |)
            """.trimMargin(), 0)
        driver.execute(null,
            """CREATE INDEX routineCollection_on_insertion_index ON routineCollection("insertion_index")""",
            0)
        driver.execute(null,
            """CREATE INDEX routineCollection_on_centre_id ON routineCollection("centre_id")""",
            0)
        driver.execute(null, """
            |CREATE TABLE routineCollectionMapping (
            |    "centre_id" TEXT NOT NULL,
            |    "matching" TEXT NOT NULL,
            |    "operations" TEXT NOT NULL,
            |    "insertion_index" INTEGER
            |)
            """.trimMargin(), 0)
        driver.execute(null,
            """CREATE INDEX routineCollectionMapping_on_centre_id ON routineCollectionMapping("centre_id")""",
            0)
        driver.execute(null, """CREATE INDEX routineCollectionMapping_on_insertion_index ON routineCollectionMapping("insertion_index")""",
            0)
      }
      // Step 2 to 3 drops routineConfiguration together with its rows and recreates it in the
      // layout create uses, keyed by type and centre_id.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, "DROP TABLE routineConfiguration", 0)
        driver.execute(null, """
            |CREATE TABLE routineConfiguration (
            |    "type" TEXT NOT NULL,
            |    "label" TEXT NOT NULL,
            |    "detail_colour" TEXT,
            |    "detail_medium" TEXT,
            |    "stroke_medium" TEXT,
            |    "events" TEXT NOT NULL,
            |    "insertion_index" INTEGER,
            |    "centre_id" TEXT NOT NULL,
            |    PRIMARY KEY ("type", "centre_id")
            |)
            """.trimMargin(), 0)
      }
      // Step 3 to 4 appends the grouping column to routineCollection; existing rows read NULL for
      // it.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """ALTER TABLE routineCollection ADD COLUMN "centre_tab_grouped_by_active_classroom" INTEGER""",
            0)
      }
      // These tables match the current create() definitions, so upgraded and fresh databases end
      // up identical. The teacher FTS table and its triggers are also created in this step.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, """
            |CREATE TABLE teacher (
            |    "id" TEXT PRIMARY KEY NOT NULL,
            |    "renlabex_id" TEXT,
            |    "display_name" TEXT NOT NULL,
            |    "first_name" TEXT,
            |    "last_name" TEXT,
            |    "profile_medium" TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE centreTeacher (
            |    "centre_id" TEXT NOT NULL REFERENCES centre("id") ON DELETE CASCADE,
            |    "teacher_id" TEXT NOT NULL REFERENCES teacher("id"),
            |    UNIQUE ("centre_id", "teacher_id")
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE storySharedEducationContributor (
            |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
            |    "teacher_id" TEXT NOT NULL REFERENCES teacher("id"),
            |    "insertion_index" INTEGER,
            |    UNIQUE ("story_id", "teacher_id")
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE storySharedEducationContributorSave (
            |    "id" TEXT NOT NULL UNIQUE REFERENCES story("id") ON DELETE CASCADE,
            |    "status" TEXT NOT NULL,
            |    "saved_story" TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE storyAuthor (
            |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
            |    "teacher_id" TEXT NOT NULL REFERENCES teacher("id"),
            |    "insertion_index" INTEGER,
            |    UNIQUE ("story_id", "teacher_id")
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE storyAuthorSave (
            |    "id" TEXT NOT NULL UNIQUE REFERENCES story("id") ON DELETE CASCADE,
            |    "status" TEXT NOT NULL,
            |    "saved_story" TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE storySharedDraft (
            |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
            |    "insertion_index" INTEGER,
            |    UNIQUE ("story_id")
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE draftStoryContributees (
            |    "id" TEXT PRIMARY KEY NOT NULL,
            |    "renlabex_id" TEXT,
            |    "display_name" TEXT NOT NULL,
            |    "first_name" TEXT,
            |    "last_name" TEXT
            |)
            """.trimMargin(), 0)
        // Appends the column to story; existing stories read NULL.
        driver.execute(null,
            """ALTER TABLE story ADD COLUMN "shared_education_contributors" TEXT""", 0)
        driver.execute(null, """
            |CREATE TRIGGER __teacherFts_ad AFTER DELETE ON teacher BEGIN
            |    INSERT INTO teacherFts("teacherFts", "rowid", "id", "display_name") VALUES('delete', old."rowid", old."id", old."display_name");
            |END
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TRIGGER __teacherFts_ai AFTER INSERT ON teacher BEGIN
            |    INSERT INTO "teacherFts"("rowid", "id", "display_name") VALUES (new."rowid", new."id", new."display_name");
            |END
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TRIGGER __teacherFts_au AFTER UPDATE ON teacher BEGIN
            |    INSERT INTO teacherFts("teacherFts", "rowid", "id", "display_name") VALUES('delete', old."rowid", old."id", old."display_name");
            |    INSERT INTO teacherFts("rowid", "id", "display_name") VALUES (new."rowid", new."id", new."display_name");
            |END
            """.trimMargin(), 0)
        // As in create, the virtual table and its rebuild follow the triggers. The teacher table
        // was created earlier in this same step, so the rebuild has no rows to index yet.
        driver.execute(null,
            "CREATE VIRTUAL TABLE teacherFts USING fts5(id UNINDEXED, display_name, tokenize='porter', content='teacher')",
            0)
        driver.execute(null, "INSERT INTO teacherFts(teacherFts) VALUES ('rebuild')", 0)
      }
      // Step 5 to 6 adds the two story activity tables and the has_collaboration column.
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, """
            |CREATE TABLE storyActivitySummary (
            |    "id" TEXT PRIMARY KEY NOT NULL,
            |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
            |    "insertion_index" INTEGER,
            |    "title" TEXT,
            |    "content" TEXT,
            |    "avatar_url" TEXT,
            |    "title_bold" INTEGER
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE storyActivityDetail (
            |    "id" TEXT PRIMARY KEY NOT NULL,
            |    "story_id" TEXT NOT NULL REFERENCES story("id") ON DELETE CASCADE,
            |    "insertion_index" INTEGER,
            |    "action" TEXT,
            |    "user_id" TEXT,
            |    "display_name" TEXT,
            |    "avatar_url" TEXT,
            |    "title" TEXT,
            |    "content" TEXT,
            |    "created_at" TEXT NOT NULL,
            |    "title_bold" INTEGER
            |)
            """.trimMargin(), 0)
        // Existing stories read NULL for has_collaboration.
        driver.execute(null, "ALTER TABLE story ADD COLUMN has_collaboration INTEGER", 0)
      }
      // Step 6 to 7 adds three nullable columns; notification_sent arrives here as TEXT.
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, """ALTER TABLE renvaVia ADD COLUMN "notification_enabled_at" TEXT""",
            0)
        driver.execute(null, """ALTER TABLE child ADD COLUMN "admin_family_ids" TEXT""", 0)
        driver.execute(null, """ALTER TABLE garvaRioSave ADD COLUMN "notification_sent" TEXT""",
            0)
      }
      // Step 7 to 8 swaps the TEXT notification_sent for an INTEGER one by dropping and re-adding
      // it. Any values stored while the database was at version 7 are lost, and every row reads
      // NULL afterwards. A database starting at 6 or lower runs both steps and ends with the
      // INTEGER column.
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null, """ALTER TABLE garvaRioSave DROP COLUMN "notification_sent"""",
            0)
        driver.execute(null, """ALTER TABLE garvaRioSave ADD COLUMN "notification_sent" INTEGER""",
            0)
      }
      // Step 8 to 9 appends likes to both story and moment.
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, """ALTER TABLE story ADD COLUMN "likes" TEXT""", 0)
        driver.execute(null, """ALTER TABLE moment ADD COLUMN "likes" TEXT""", 0)
      }
      // Step 9 to 10 adds a nullable office_id to centre.
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null, "ALTER TABLE centre ADD COLUMN office_id TEXT", 0)
      }
      if (oldVersion <= 10 && newVersion > 10) {
        // SQLite adds a NOT NULL column only if it has a non-NULL default; with DEFAULT 0, every
        // existing centre reads 0.
        driver.execute(null, "ALTER TABLE centre ADD COLUMN administer INTEGER NOT NULL DEFAULT 0", 0)
      }
      // No step sets a version number; this only signals completion.
      return QueryResult.Unit
    }

    // Runs each callback once the schema has reached the version after its afterVersion. Only
    // callbacks with oldVersion <= afterVersion < newVersion run, in rising afterVersion order.
    // For example, with oldVersion 3, newVersion 11 and one callback at 5: steps 3, 4 and 5 run,
    // the callback sees a version-6 schema, then steps 6 to 10 run. Callbacks at 2 or at 11 are
    // skipped.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Holds the version reached so far, where each call to migrateSteps picks up.
      var lastVersion = oldVersion
      // sortedBy is stable, so callbacks with equal afterVersion keep their given order. For the
      // second of two callbacks at v, migrateSteps(driver, v + 1, v + 1) runs no step, so both
      // blocks see the same schema.
      callbacks.filter { it.afterVersion in oldVersion until newVersion }
          .sortedBy { it.afterVersion }.forEach {
            // Brings the schema to afterVersion + 1 first, so the block sees every step up to and
            // including afterVersion.
            migrateSteps(driver,
            lastVersion, it.afterVersion + 1)
        // The callback runs straight on the driver between steps; if it throws, no later step or
        // callback runs.
        it.block(driver)
        lastVersion = it.afterVersion+1
      }
      // Runs the steps left after the last callback. With no callbacks this is the only call, from
      // oldVersion to newVersion.
      if (lastVersion < newVersion) {
        migrateSteps(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}
