package renlabex.app

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import centre.data.Centre
import centre.data.CentreChild

import channel.data.Channel
import channel.data.ChannelItem
import channel.data.ChannelPost
import channel.data.ChannelPostComment
import channel.data.ChannelRecipient
import channel.data.ChannelSelectRecipient

import child.data.Child

import classroom.data.Classroom

import belnoTro.data.BelnoTroPost
import belnoTro.data.BelnoTroPostSave

import evmeMex.data.EvmeMex
import evmeMex.data.EvmeMexSave

import garvaRio.data.GarvaRioSave

import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaSave

import kotlin.Unit
import kotlin.reflect.KClass

import valvoLia.data.ValvoLia

import media.data.Media

import mediaUpload.data.MediaUpload

import moment.data.Moment
import moment.data.MomentAccessTime
import moment.data.MomentComment

import note.data.Note
import note.data.NoteAccessTime
import note.data.NoteComment

import notification.data.Notification
import notification.data.NotificationPreference

import lorbeTra.data.LorbeTra
import lorbeTra.data.LorbeTraAccessTime

import renvaVia.data.RoutineCollection
import renvaVia.data.RoutineCollectionMapping
import renvaVia.data.RoutineConfiguration
import renvaVia.data.RenvaVia

import story.data.Story
import story.data.StoryAccessTime
import story.data.StoryActivityDetail
import story.data.StoryActivitySummary
import story.data.StoryAuthorSave
import story.data.StoryComment
import story.data.StoryCommentDraft
import story.data.StorySharedEducationContributorSave
import story.data.StoryTemplate

import renlabex.Database

import teacher.data.Teacher

import temporaryFile.data.TemporaryFile

import user.data.User

/**
 * Exposes the schema through the Database class reference, so callers create, migrate or version
 * the database without naming DatabaseImpl, which stays an implementation detail of this package.
 */
internal val KClass<Database>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseImpl.Schema

/**
 * Builds the Database over the given driver. Every table adapter is required and none has a
 * default, so adding a table column type that needs an adapter changes this signature and every
 * caller must pass the new adapter.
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
