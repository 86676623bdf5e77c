package renlabex.data.persistence.database

import android.content.Context

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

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

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import belnoTro.data.BelnoTroPost
import belnoTro.data.BelnoTroPostSave

import evmeMex.data.EvmeMex
import evmeMex.data.EvmeMexSave

import garvaRio.data.GarvaRioSave

import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaSave

import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory

import java.io.Closeable
import java.util.Date
import java.util.TimeZone

import kotlin.Pair

import valvoLia.data.ValvoLia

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
import renlabex.data.api.entity.ChannelItemType
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.entity.StoryTemplateType
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.StorySaveStatus
import renlabex.data.persistence.database.entity.UriColumnAdapter

import teacher.data.Teacher

import temporaryFile.data.TemporaryFile

import timber.log.Timber

import user.data.User

internal class SQLiteDatabaseOpenHelper(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
) : DatabaseOpenHelper {

    // Stores dates as epoch milliseconds in a text column
    private val dateAdapter = object : ColumnAdapter<Date, String> {
        // Example: a Date at 1,000 ms after the epoch is stored as the text "1000".
        override fun encode(value: Date) =
            value.time.toString()
        // Throws NumberFormatException when the stored text is not a whole number. During the open
        // path that failure is not caught, because decoding happens at query time.
        override fun decode(databaseValue: String) =
            Date(databaseValue.toLong())
    }

    /**
     * One instance is shared by every single-Media column, so all of them store the same JSON
     * form.
     */
    private val mediaAdapter: ColumnAdapter<Media, String> = GsonColumnAdapter(gson)

    /**
     * The list form is kept apart from the single form, so a column declared as a list of Media
     * always decodes to a List.
     */
    private val mediaListAdapter: ColumnAdapter<List<Media>, String> = GsonColumnAdapter(gson)

    /**
     * Opens the per-session database and returns it with the driver, which the caller must close.
     * If creating the driver or the Database throws anything, the file is deleted and opened once
     * more; a failure on that second attempt is not caught and reaches the caller. Any data kept
     * only locally in that session file is lost by the rebuild.
     */
    override fun openDatabase(sessionId: String): Pair<Database, Closeable> {
        // A database that fails to open is deleted and rebuilt from scratch
        var driver: SqlDriver? = null
        // The driver is held in a var outside the try so the catch can close a driver that was
        // created before the Database constructor threw. Without closing it, deleting the file
        // could leave an open connection on a removed file.
        return try {
            driver = createDriver(sessionId)
            createDatabase(driver) to driver
        } catch (e: Throwable) {
            e.printStackTrace()
            Timber.e(e, "Failed to open database, rebuilding. Cause $e")
            // The driver is null when createDriver itself threw, so there is nothing to close in
            // that case.
            driver?.close()
            // Deletion must come after the close and before the new driver, so the second attempt
            // starts from an empty file and the schema is created fresh.
            deleteDatabase(sessionId)
            // The pair is (Database, driver); the driver is what the caller closes, since
            // SqlDriver is Closeable.
            createDriver(sessionId).let { createDatabase(it) to it }
        }
    }

    /**
     * The file name has to match the one built in createDriver, or the delete would miss the
     * session's file. The return value of Context.deleteDatabase is ignored, so deleting a file
     * that does not exist is not reported.
     */
    override fun deleteDatabase(sessionId: String) {
        context.deleteDatabase("${sessionId}_data.db")
    }

    /**
     * Each table Adapter maps the columns that need conversion: date_ columns use
     * epoch-millisecond text, json_ and media_ columns use Gson, and enum_ columns use
     * EnumColumnAdapter. A new column of those kinds has to be added to the matching Adapter here.
     * Where an EnumColumnAdapter is given a value such as Unknown, that value appears to be the
     * fallback for stored names the enum no longer has; that is inferred from the argument, as its
     * code is not shown.
     */
    private fun createDatabase(driver: SqlDriver): Database {
        return Database(
            driver,
            centreAdapter = Centre.Adapter(
                media_Adapter = mediaAdapter,
                json_settingsAdapter = GsonColumnAdapter(gson),
                enum_time_zoneAdapter = object : ColumnAdapter<TimeZone, String> {
                    // Only the zone id text is stored, for example "Pacific/Auckland".
                    override fun encode(value: TimeZone) = value.id
                    // TimeZone.getTimeZone returns GMT for an id it does not recognise instead of
                    // throwing, so a bad stored value decodes quietly as GMT.
                    override fun decode(databaseValue: String) = TimeZone.getTimeZone(databaseValue)
                },
            ),
            centre_childAdapter = CentreChild.Adapter(
                json_special_info_responsesAdapter = GsonColumnAdapter(gson),
            ),
            channelAdapter = Channel.Adapter(
                media_Adapter = mediaAdapter,
                enum_channel_typeAdapter = EnumColumnAdapter(ChannelType.Unknown),
                json_settingsAdapter = GsonColumnAdapter(gson),
                date_last_labelAdapter = dateAdapter,
                date_archivedAdapter = dateAdapter,
                json_permissionsAdapter = GsonColumnAdapter(gson),
            ),
            channel_itemAdapter = ChannelItem.Adapter(
                enum_typeAdapter = EnumColumnAdapter(ChannelItemType.Unknown),
                date_createdAdapter = dateAdapter,
                date_deletedAdapter = dateAdapter,
            ),
            channel_postAdapter = ChannelPost.Adapter(
                json_mediaAdapter = mediaListAdapter,
                date_createdAdapter = dateAdapter,
                date_deletedAdapter = dateAdapter,
                json_permissionsAdapter = GsonColumnAdapter(gson),
            ),
            channel_post_commentAdapter = ChannelPostComment.Adapter(
                json_mediaAdapter = mediaListAdapter,
                date_createdAdapter = dateAdapter,
                date_deletedAdapter = dateAdapter,
                json_permissionsAdapter = GsonColumnAdapter(gson),
            ),
            channel_recipientAdapter = ChannelRecipient.Adapter(
                media_Adapter = mediaAdapter,
            ),
            channel_select_recipientAdapter = ChannelSelectRecipient.Adapter(
                media_Adapter = mediaAdapter,
            ),
            childAdapter = Child.Adapter(
                media_Adapter = mediaAdapter,
                date_dobAdapter = dateAdapter,
                date_deletedAdapter = dateAdapter,
                json_special_infoAdapter = GsonColumnAdapter(gson),
            ),
            classroomAdapter = Classroom.Adapter(
                media_Adapter = mediaAdapter,
            ),
            editor_channel_postAdapter = BelnoTroPost.Adapter(
                enum_channel_typeAdapter = EnumColumnAdapter(ChannelType.Unknown),
                media_Adapter = mediaListAdapter,
                date_createdAdapter = dateAdapter,
                date_deletedAdapter = dateAdapter,
                json_permissionsAdapter = GsonColumnAdapter(gson),
            ),
            editor_channel_post_saveAdapter = BelnoTroPostSave.Adapter(
                status_Adapter = EnumColumnAdapter(),
                json_parameterAdapter = GsonColumnAdapter(gson),
            ),
            editor_noteAdapter = EvmeMex.Adapter(
                json_mediaAdapter = mediaListAdapter,
                json_channelsAdapter = GsonColumnAdapter(gson),
                json_childrenAdapter = GsonColumnAdapter(gson),
                json_curriculum_tagsAdapter = GsonColumnAdapter(gson),
                date_created_atAdapter = dateAdapter,
                date_deleted_atAdapter = dateAdapter,
            ),
            editor_note_saveAdapter = EvmeMexSave.Adapter(
                status_Adapter = EnumColumnAdapter(),
                json_parameterAdapter = GsonColumnAdapter(gson),
            ),
            editor_routine_event_saveAdapter = GarvaRioSave.Adapter(
                status_Adapter = EnumColumnAdapter(),
                json_renvaViaAdapter = GsonColumnAdapter(gson),
                json_localShowRenvaViaAdapter = GsonColumnAdapter(gson),
            ),
            editor_storyAdapter = DorroTia.Adapter(
                json_curriculum_tagsAdapter = GsonColumnAdapter(gson),
                json_mediaAdapter = mediaListAdapter,
                enum_statusAdapter = EnumColumnAdapter(StoryStatus.Unknown),
                json_channelsAdapter = GsonColumnAdapter(gson),
                date_created_atAdapter = dateAdapter,
                date_deleted_atAdapter = dateAdapter,
                date_event_atAdapter = dateAdapter,
            ),
            editor_story_saveAdapter = DorroTiaSave.Adapter(
                status_Adapter = EnumColumnAdapter(StorySaveStatus.Save),
                json_parameterAdapter = GsonColumnAdapter(gson),
                status_Adapter_ = EnumColumnAdapter(StoryStatus.Unknown),
            ),
            learning_tagAdapter = ValvoLia.Adapter(
                enum_colorAdapter = EnumColumnAdapter(),
            ),
            mediaAdapter = media.data.Media.Adapter(
                media_Adapter = mediaAdapter,
            ),
            media_uploadAdapter = MediaUpload.Adapter(
                uri_Adapter = UriColumnAdapter,
                json_caption_textAdapter = GsonColumnAdapter(gson),
                enum_failure_reasonAdapter = EnumColumnAdapter(),
                enum_media_typeAdapter = EnumColumnAdapter(),
                enum_statusAdapter = EnumColumnAdapter(),
                enum_upload_typeAdapter = EnumColumnAdapter(),
                media_Adapter = mediaAdapter,
            ),
            moment_access_timeAdapter = MomentAccessTime.Adapter(
                date_access_timeAdapter = dateAdapter,
            ),
            momentAdapter = Moment.Adapter(
                json_caption_mediaAdapter = mediaListAdapter,
                json_mediaAdapter = mediaListAdapter,
                json_creatorAdapter = GsonColumnAdapter(gson),
                json_dataAdapter = GsonColumnAdapter(gson),
                date_created_atAdapter = dateAdapter,
                date_deleted_atAdapter = dateAdapter,
                date_last_edited_atAdapter = dateAdapter,
            ),
            moment_commentAdapter = MomentComment.Adapter(
                json_mediaAdapter = mediaListAdapter,
                json_user_engagementAdapter = GsonColumnAdapter(gson),
                json_permissionsAdapter = GsonColumnAdapter(gson),
                date_createdAdapter = dateAdapter,
                date_last_edited_atAdapter = dateAdapter,
            ),
            note_access_timeAdapter = NoteAccessTime.Adapter(
                date_access_timeAdapter = dateAdapter,
            ),
            noteAdapter = Note.Adapter(
                json_caption_mediaAdapter = mediaListAdapter,
                json_mediaAdapter = mediaListAdapter,
                json_creatorAdapter = GsonColumnAdapter(gson),
                json_dataAdapter = GsonColumnAdapter(gson),
                json_curriculum_tagsAdapter = GsonColumnAdapter(gson),
                date_created_atAdapter = dateAdapter,
                date_last_edited_atAdapter = dateAdapter,
            ),
            note_commentAdapter = NoteComment.Adapter(
                json_mediaAdapter = mediaListAdapter,
                date_createdAdapter = dateAdapter,
                date_last_edited_atAdapter = dateAdapter,
                json_user_engagementAdapter = GsonColumnAdapter(gson),
            ),
            notificationAdapter = Notification.Adapter(
                media_Adapter = mediaAdapter,
                date_unlock_atAdapter = dateAdapter,
                date_createdAdapter = dateAdapter,
                date_seen_atAdapter = dateAdapter,
                json_objectAdapter = GsonColumnAdapter(gson),
                json_actorsAdapter = GsonColumnAdapter(gson),
                json_status_entitiesAdapter = GsonColumnAdapter(gson),
                json_moments_entitiesAdapter = GsonColumnAdapter(gson),
                json_notes_entitiesAdapter = GsonColumnAdapter(gson),
                json_stories_entitiesAdapter = GsonColumnAdapter(gson),
            ),
            notification_preferenceAdapter = NotificationPreference.Adapter(
                family_Adapter = EnumColumnAdapter(),
                json_headsAdapter = GsonColumnAdapter(gson),
                json_channelsAdapter = GsonColumnAdapter(gson),
            ),
            planning_cycle_access_timeAdapter = LorbeTraAccessTime.Adapter(
                date_access_timeAdapter = dateAdapter,
            ),
            planning_cycleAdapter = LorbeTra.Adapter(
                media_Adapter = mediaAdapter,
                json_settingsAdapter = GsonColumnAdapter(gson),
                date_startAdapter = dateAdapter,
                date_finishAdapter = dateAdapter,
            ),
            routine_collectionAdapter = RoutineCollection.Adapter(
                behaviour_Adapter = SealedClassEnumColumnAdapter(RoutinesCollectionBehavior::class),
                json_versionsAdapter = GsonColumnAdapter(gson),
            ),
            routine_collection_mappingAdapter = RoutineCollectionMapping.Adapter(
                json_routine_collectionAdapter = GsonColumnAdapter(gson),
                json_collection_mappingsAdapter = GsonColumnAdapter(gson),
            ),
            routine_configurationAdapter = RoutineConfiguration.Adapter(
                media_Adapter = mediaAdapter,
                media_Adapter_ = mediaAdapter,
                json_dataAdapter = GsonColumnAdapter(gson),
            ),
            routine_eventAdapter = RenvaVia.Adapter(
                media_Adapter = mediaAdapter,
                date_running_orderAdapter = dateAdapter,
                date_event_atAdapter = dateAdapter,
                date_last_edited_atAdapter = dateAdapter,
                json_dataAdapter = GsonColumnAdapter(gson),
                date_deleted_atAdapter = dateAdapter,
            ),
            story_access_timeAdapter = StoryAccessTime.Adapter(
                date_access_timeAdapter = dateAdapter,
            ),
            storyAdapter = Story.Adapter(
                json_curriculum_tagsAdapter = GsonColumnAdapter(gson),
                json_caption_mediaAdapter = mediaListAdapter,
                json_mediaAdapter = mediaListAdapter,
                enum_statusAdapter = EnumColumnAdapter(StoryStatus.Unknown),
                json_creatorAdapter = GsonColumnAdapter(gson),
                json_dataAdapter = GsonColumnAdapter(gson),
                date_created_atAdapter = dateAdapter,
                date_deleted_atAdapter = dateAdapter,
                date_event_atAdapter = dateAdapter,
                json_user_engagementAdapter = GsonColumnAdapter(gson),
            ),
            story_commentAdapter = StoryComment.Adapter(
                json_mediaAdapter = mediaListAdapter,
                date_createdAdapter = dateAdapter,
                date_last_edited_atAdapter = dateAdapter,
                json_user_engagementAdapter = GsonColumnAdapter(gson),
            ),
            story_comment_draftAdapter = StoryCommentDraft.Adapter(
                comment_last_edited_atAdapter = dateAdapter,
            ),
            story_templateAdapter = StoryTemplate.Adapter(
                enum_template_typeAdapter = EnumColumnAdapter(StoryTemplateType.Unknown),
                media_Adapter = mediaAdapter,
            ),
            temporary_fileAdapter = TemporaryFile.Adapter(
                type_Adapter = EnumColumnAdapter(),
            ),
            userAdapter = User.Adapter(
                media_Adapter = mediaAdapter,
                json_permissionsAdapter = GsonColumnAdapter(gson),
                json_settingsAdapter = GsonColumnAdapter(gson),
                json_profileAdapter = GsonColumnAdapter(gson),
                date_deactivated_atAdapter = dateAdapter,
            ),
            teacherAdapter = Teacher.Adapter(
                media_Adapter = mediaAdapter,
            ),
            story_shared_education_contributor_saveAdapter = StorySharedEducationContributorSave.Adapter(
                status_Adapter = EnumColumnAdapter(),
                json_parameterAdapter = GsonColumnAdapter(gson),
            ),
            story_author_saveAdapter = StoryAuthorSave.Adapter(
                status_Adapter = EnumColumnAdapter(),
                json_parameterAdapter = GsonColumnAdapter(gson),
            ),
            story_activity_summaryAdapter = StoryActivitySummary.Adapter(
                json_labelsAdapter = GsonColumnAdapter(gson),
            ),
            story_activity_detailAdapter = StoryActivityDetail.Adapter(
                json_user_engagementAdapter = GsonColumnAdapter(gson),
                date_comment_latest_atAdapter = dateAdapter,
            ),
        )
    }

    /**
     * Each session gets its own file, "<sessionId>_data.db", so two sessions never share tables.
     * The Requery open-helper factory supplies the SQLite build in place of the platform one. The
     * callback subclass adds no overrides, so schema creation and migrations come from
     * Database.Schema alone. With useNoBackupDirectory set to false, the file lives in the normal
     * databases directory rather than the no-backup one.
     */
    private fun createDriver(sessionId: String): SqlDriver {
        return AndroidSqliteDriver(
            Database.Schema,
            context,
            "${sessionId}_data.db",
            RequerySQLiteOpenHelperFactory(),
            object : AndroidSqliteDriver.Callback(Database.Schema) {},
            useNoBackupDirectory = false,
        )
    }
}
