/*
 * Declares the single database entry point: one interface that extends SQLDelight's Transacter and
 * exposes one queries object for each feature table or link table, from category, centre and
 * channel through story, teacher, temporary file and user. Callers build it with the companion's
 * invoke, passing a SqlDriver plus one column adapter for each model that declares an Adapter, and
 * invoke hands everything to newInstance from renlabex.app. The companion's Schema also comes from
 * renlabex.app, through its schema extension. A fresh database needs the schema's create step run
 * on the driver before any of these queries can find their tables. Because the interface is a
 * Transacter, writes spread over several queries objects can be wrapped in one transaction block.
 */
package renlabex

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import category.data.CategoryCentreQueries
import category.data.CategoryQueries

import centre.data.Centre
import centre.data.CentreChild
import centre.data.CentreChildQueries
import centre.data.CentreQueries
import centre.data.CentreTeacherQueries

import channel.data.Channel
import channel.data.ChannelItem
import channel.data.ChannelItemQueries
import channel.data.ChannelPost
import channel.data.ChannelPostComment
import channel.data.ChannelPostCommentQueries
import channel.data.ChannelPostQueries
import channel.data.ChannelQueries
import channel.data.ChannelRecipient
import channel.data.ChannelRecipientQueries
import channel.data.ChannelSelectRecipient
import channel.data.ChannelSelectRecipientQueries

import child.data.Child
import child.data.ChildQueries

import classroom.data.Classroom
import classroom.data.ClassroomChildQueries
import classroom.data.ClassroomQueries

import belnoTro.data.BelnoTroPost
import belnoTro.data.BelnoTroPostCommunityQueries
import belnoTro.data.BelnoTroPostConversationQueries
import belnoTro.data.BelnoTroPostMediaUploadQueries
import belnoTro.data.BelnoTroPostQueries
import belnoTro.data.BelnoTroPostSave
import belnoTro.data.BelnoTroPostSaveQueries

import evmeMex.data.EvmeMex
import evmeMex.data.EvmeMexMediaUploadQueries
import evmeMex.data.EvmeMexQueries
import evmeMex.data.EvmeMexSave
import evmeMex.data.EvmeMexSaveQueries

import garvaRio.data.GarvaRioSave
import garvaRio.data.GarvaRioSaveQueries

import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaChildQueries
import dorroTia.data.DorroTiaValvoLiaQueries
import dorroTia.data.DorroTiaMediaUploadQueries
import dorroTia.data.DorroTiaQueries
import dorroTia.data.DorroTiaSave
import dorroTia.data.DorroTiaSaveQueries

import kotlin.Unit

import valvoLia.data.ValvoLia
import valvoLia.data.ValvoLiaValvoLiaQueries
import valvoLia.data.ValvoLiaQueries

import media.data.Media
import media.data.MediaQueries

import mediaUpload.data.MediaUpload
import mediaUpload.data.MediaUploadQueries

import moment.data.Moment
import moment.data.MomentAccessTime
import moment.data.MomentAccessTimeQueries
import moment.data.MomentCentreQueries
import moment.data.MomentChildQueries
import moment.data.MomentClassroomQueries
import moment.data.MomentComment
import moment.data.MomentCommentQueries
import moment.data.MomentQueries

import note.data.Note
import note.data.NoteAccessTime
import note.data.NoteAccessTimeQueries
import note.data.NoteCentreQueries
import note.data.NoteChildQueries
import note.data.NoteClassroomQueries
import note.data.NoteComment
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
import renvaVia.data.RoutineCollectionMappingQueries
import renvaVia.data.RoutineCollectionQueries
import renvaVia.data.RoutineConfiguration
import renvaVia.data.RoutineConfigurationQueries
import renvaVia.data.RenvaVia
import renvaVia.data.RenvaViaChildQueries
import renvaVia.data.RenvaViaQueries

import story.data.Story
import story.data.StoryAccessTime
import story.data.StoryAccessTimeQueries
import story.data.StoryActivityDetail
import story.data.StoryActivityDetailQueries
import story.data.StoryActivitySummary
import story.data.StoryActivitySummaryQueries
import story.data.StoryAuthorQueries
import story.data.StoryAuthorSave
import story.data.StoryAuthorSaveQueries
import story.data.StoryCentreQueries
import story.data.StoryChildQueries
import story.data.StoryClassroomQueries
import story.data.StoryComment
import story.data.StoryCommentDraft
import story.data.StoryCommentDraftQueries
import story.data.StoryCommentQueries
import story.data.StoryDraftQueries
import story.data.StoryValvoLiaQueries
import story.data.StoryLikeQueries
import story.data.StoryPendingQueries
import story.data.StoryQueries
import story.data.StorySharedDraftQueries
import story.data.StorySharedEducationContributorQueries
import story.data.StorySharedEducationContributorSave
import story.data.StorySharedEducationContributorSaveQueries
import story.data.StoryTemplate
import story.data.StoryTemplateQueries
import story.data.StoryViewerQueries

import renlabex.app.newInstance
import renlabex.app.schema

import teacher.data.DraftStoryContributeesQueries
import teacher.data.Teacher
import teacher.data.TeacherQueries

import temporaryFile.data.TemporaryFile
import temporaryFile.data.TemporaryFileQueries

import user.data.User
import user.data.UserQueries

@Suppress("ktlint")
public interface Database : Transacter {
  /**
   * invoke takes no category adapter, so neither category queries object has a column adapter
   * passed in for it, unlike the centre and channel groups below.
   */
  public val categoryCentreQueries: CategoryCentreQueries

  public val categoryQueries: CategoryQueries

  /**
   * Centre and CentreChild each have an adapter parameter in invoke, while the centre teacher
   * queries have no model import here and no adapter.
   */
  public val centreChildQueries: CentreChildQueries

  public val centreQueries: CentreQueries

  public val centreTeacherQueries: CentreTeacherQueries

  /**
   * Each of Channel, ChannelItem, ChannelPost, ChannelPostComment, ChannelRecipient and
   * ChannelSelectRecipient has its own adapter in invoke. Changing the Kotlin type of a custom
   * column in one of those tables therefore means supplying a matching adapter at every call site
   * of invoke.
   */
  public val channelItemQueries: ChannelItemQueries

  public val channelPostCommentQueries: ChannelPostCommentQueries

  public val channelPostQueries: ChannelPostQueries

  public val channelQueries: ChannelQueries

  public val channelRecipientQueries: ChannelRecipientQueries

  public val channelSelectRecipientQueries: ChannelSelectRecipientQueries

  /**
   * Child and Classroom have adapters in invoke; the classroom child queries have none.
   */
  public val childQueries: ChildQueries

  public val classroomChildQueries: ClassroomChildQueries

  public val classroomQueries: ClassroomQueries

  /**
   * Its class lives in the teacher.data package rather than story.data, even though it sits among
   * the story-related members here and takes no adapter.
   */
  public val draftStoryContributeesQueries: DraftStoryContributeesQueries

  /**
   * Of the five belnoTro queries objects, only BelnoTroPost and BelnoTroPostSave have adapters in
   * invoke; the community, conversation and media upload ones take none.
   */
  public val belnoTroPostCommunityQueries: BelnoTroPostCommunityQueries

  public val belnoTroPostConversationQueries: BelnoTroPostConversationQueries

  public val belnoTroPostMediaUploadQueries: BelnoTroPostMediaUploadQueries

  public val belnoTroPostQueries: BelnoTroPostQueries

  public val belnoTroPostSaveQueries: BelnoTroPostSaveQueries

  /**
   * EvmeMex and EvmeMexSave have adapters; the media upload queries for evmeMex take none.
   */
  public val evmeMexMediaUploadQueries: EvmeMexMediaUploadQueries

  public val evmeMexQueries: EvmeMexQueries

  public val evmeMexSaveQueries: EvmeMexSaveQueries

  /**
   * garvaRio has only this save queries object here, paired with GarvaRioSave.Adapter in invoke.
   */
  public val garvaRioSaveQueries: GarvaRioSaveQueries

  /**
   * DorroTia and DorroTiaSave have adapters in invoke; the child, valvoLia and media upload
   * queries for dorroTia take none.
   */
  public val dorroTiaChildQueries: DorroTiaChildQueries

  public val dorroTiaValvoLiaQueries: DorroTiaValvoLiaQueries

  public val dorroTiaMediaUploadQueries: DorroTiaMediaUploadQueries

  public val dorroTiaQueries: DorroTiaQueries

  public val dorroTiaSaveQueries: DorroTiaSaveQueries

  /**
   * Only ValvoLia has an adapter in invoke; valvoLiaValvoLiaQueries takes none.
   */
  public val valvoLiaValvoLiaQueries: ValvoLiaValvoLiaQueries

  public val valvoLiaQueries: ValvoLiaQueries

  /**
   * Both Media and MediaUpload have adapters, and several other groups keep their own media upload
   * queries next to this shared one.
   */
  public val mediaQueries: MediaQueries

  public val mediaUploadQueries: MediaUploadQueries

  /**
   * Moment, MomentAccessTime and MomentComment have adapters in invoke; the centre, child and
   * classroom queries for moment take none.
   */
  public val momentAccessTimeQueries: MomentAccessTimeQueries

  public val momentCentreQueries: MomentCentreQueries

  public val momentChildQueries: MomentChildQueries

  public val momentClassroomQueries: MomentClassroomQueries

  public val momentCommentQueries: MomentCommentQueries

  public val momentQueries: MomentQueries

  /**
   * Note follows the same split as moment: Note, NoteAccessTime and NoteComment have adapters, and
   * its centre, child and classroom queries take none.
   */
  public val noteAccessTimeQueries: NoteAccessTimeQueries

  public val noteCentreQueries: NoteCentreQueries

  public val noteChildQueries: NoteChildQueries

  public val noteClassroomQueries: NoteClassroomQueries

  public val noteCommentQueries: NoteCommentQueries

  public val noteQueries: NoteQueries

  /**
   * Notification and NotificationPreference each have an adapter in invoke.
   */
  public val notificationPreferenceQueries: NotificationPreferenceQueries

  public val notificationQueries: NotificationQueries

  /**
   * LorbeTra and LorbeTraAccessTime have adapters; the centre, child and classroom queries for
   * lorbeTra take none.
   */
  public val lorbeTraAccessTimeQueries: LorbeTraAccessTimeQueries

  public val lorbeTraCentreQueries: LorbeTraCentreQueries

  public val lorbeTraChildQueries: LorbeTraChildQueries

  public val lorbeTraClassroomQueries: LorbeTraClassroomQueries

  public val lorbeTraQueries: LorbeTraQueries

  /**
   * The three routine queries objects come from the renvaVia.data package, and each of
   * RoutineCollection, RoutineCollectionMapping and RoutineConfiguration has its own adapter in
   * invoke.
   */
  public val routineCollectionMappingQueries: RoutineCollectionMappingQueries

  public val routineCollectionQueries: RoutineCollectionQueries

  public val routineConfigurationQueries: RoutineConfigurationQueries

  /**
   * RenvaVia has an adapter in invoke; the child queries for renvaVia take none.
   */
  public val renvaViaChildQueries: RenvaViaChildQueries

  public val renvaViaQueries: RenvaViaQueries

  /**
   * Story is the largest group, with twenty queries objects from storyAccessTimeQueries to
   * storyViewerQueries. Only nine of its models take adapters: access time, activity detail,
   * activity summary, story, author save, comment, comment draft, shared education contributor
   * save and template.
   */
  public val storyAccessTimeQueries: StoryAccessTimeQueries

  public val storyActivityDetailQueries: StoryActivityDetailQueries

  public val storyActivitySummaryQueries: StoryActivitySummaryQueries

  public val storyAuthorQueries: StoryAuthorQueries

  public val storyAuthorSaveQueries: StoryAuthorSaveQueries

  public val storyCentreQueries: StoryCentreQueries

  public val storyChildQueries: StoryChildQueries

  public val storyClassroomQueries: StoryClassroomQueries

  public val storyCommentDraftQueries: StoryCommentDraftQueries

  public val storyCommentQueries: StoryCommentQueries

  public val storyDraftQueries: StoryDraftQueries

  public val storyValvoLiaQueries: StoryValvoLiaQueries

  public val storyLikeQueries: StoryLikeQueries

  public val storyPendingQueries: StoryPendingQueries

  public val storyQueries: StoryQueries

  public val storySharedDraftQueries: StorySharedDraftQueries

  public val storySharedEducationContributorQueries: StorySharedEducationContributorQueries

  public val storySharedEducationContributorSaveQueries: StorySharedEducationContributorSaveQueries

  public val storyTemplateQueries: StoryTemplateQueries

  public val storyViewerQueries: StoryViewerQueries

  /**
   * Teacher, TemporaryFile and User each have an adapter in invoke.
   */
  public val teacherQueries: TeacherQueries

  public val temporaryFileQueries: TemporaryFileQueries

  public val userQueries: UserQueries

  /**
   * Members here are reached on the type itself, as Database.Schema and Database(driver, ...),
   * without an existing instance.
   */
  public companion object {
    /**
     * This is a getter with no backing field, so each read calls the schema extension again.
     * QueryResult.Value means the schema's create and migrate return their result directly rather
     * than through a suspending async value.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = Database::class.schema

    /**
     * As an operator invoke on the companion, this lets callers write Database(driver, ...) as if
     * calling a constructor. The driver and the forty-six adapters go to newInstance positionally,
     * in the order declared here. Adding a model with an adapter therefore means adding a
     * parameter and placing it at the same position in the call below. Named arguments at call
     * sites keep them unaffected by reordering here.
     */
    @Suppress("FunctionName")
    public operator fun invoke(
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
    ): Database = Database::class.newInstance(driver, centreAdapter, centreChildAdapter,
        channelAdapter, channelItemAdapter, channelPostAdapter, channelPostCommentAdapter,
        channelRecipientAdapter, channelSelectRecipientAdapter, childAdapter, classroomAdapter,
        belnoTroPostAdapter, belnoTroPostSaveAdapter, evmeMexAdapter,
        evmeMexSaveAdapter, garvaRioSaveAdapter, dorroTiaAdapter,
        dorroTiaSaveAdapter, valvoLiaAdapter, mediaAdapter, mediaUploadAdapter,
        momentAccessTimeAdapter, momentAdapter, momentCommentAdapter, noteAccessTimeAdapter,
        noteAdapter, noteCommentAdapter, notificationAdapter, notificationPreferenceAdapter,
        lorbeTraAccessTimeAdapter, lorbeTraAdapter, routineCollectionAdapter,
        routineCollectionMappingAdapter, routineConfigurationAdapter, renvaViaAdapter,
        storyAccessTimeAdapter, storyActivityDetailAdapter, storyActivitySummaryAdapter,
        storyAdapter, storyAuthorSaveAdapter, storyCommentAdapter, storyCommentDraftAdapter,
        storySharedEducationContributorSaveAdapter, storyTemplateAdapter, teacherAdapter,
        temporaryFileAdapter, userAdapter)
  }
}
