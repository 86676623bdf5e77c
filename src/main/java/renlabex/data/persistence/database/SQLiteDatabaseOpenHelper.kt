/*
 * Opens one SQLDelight database per session on Android and teaches it how to read and write
 * columns that are not plain SQLite types. openDatabase calls createDriver to get a driver for the
 * session's file, then createDatabase wraps that driver in the generated Database with a column
 * adapter for each converted column. If either step fails, it closes the driver, deletes the file
 * and builds it again once. The Gson instance and the shared date and media adapters are reused
 * across tables. The two private top-level functions at the end let each adapter take its target
 * type from the parameter it is passed to.
 */
package renlabex.data.persistence.database

import android.content.Context

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import belnoTro.data.BelnoTroPost
import belnoTro.data.BelnoTroPostSave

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
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.qualifiers.ApplicationContext

import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaSave

import evmeMex.data.EvmeMex
import evmeMex.data.EvmeMexSave

import garvaRio.data.GarvaRioSave

import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory

import java.io.Closeable
import java.util.Date

import kotlin.Pair

import lorbeTra.data.LorbeTra
import lorbeTra.data.LorbeTraAccessTime

import mediaUpload.data.MediaUpload

import moment.data.Moment
import moment.data.MomentAccessTime
import moment.data.MomentComment

import note.data.Note
import note.data.NoteAccessTime
import note.data.NoteComment

import notification.data.Notification
import notification.data.NotificationPreference

import renlabex.Database
import renlabex.data.api.entity.ChannelItemType
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.entity.StoryTemplateType
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.UriColumnAdapter

import renvaVia.data.RenvaVia
import renvaVia.data.RoutineCollection
import renvaVia.data.RoutineCollectionMapping
import renvaVia.data.RoutineConfiguration

import story.data.Story
import story.data.StoryAccessTime
import story.data.StoryActivityDetail
import story.data.StoryActivitySummary
import story.data.StoryAuthorSave
import story.data.StoryComment
import story.data.StoryCommentDraft
import story.data.StorySharedEducationContributorSave
import story.data.StoryTemplate

import teacher.data.Teacher

import temporaryFile.data.TemporaryFile

import timber.log.Timber

import user.data.User

import valvoLia.data.ValvoLia

/**
 * The Gson instance given here serialises every JSON-backed column, so its configuration decides
 * the stored JSON shape of all tables at once. The context is used only for the database file:
 * opening it through the driver and deleting it.
 */
internal class SQLiteDatabaseOpenHelper(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
) : DatabaseOpenHelper {

    // Stores dates as UTC text, the form SQLite's datetime() compares against
    private val dateAdapter: ColumnAdapter<Date, String> = SQLiteDatabaseOpenHelperDateAdapter()

    /**
     * The reified helper infers T = Media from the declared field type, so a single Media column
     * adapter is built once and shared by every profile, snapshot, detail and stroke medium
     * column.
     */
    private val mediaAdapter: ColumnAdapter<Media, String> = GsonColumnAdapter(gson)

    /**
     * Because the TypeToken keeps the full generic type List<Media>, Gson can rebuild each array
     * element as a Media object rather than as a generic map. One instance serves every media and
     * preview_media list column.
     */
    private val mediaListAdapter: ColumnAdapter<List<Media>, String> = GsonColumnAdapter(gson)

    /**
     * Returns the Database together with its driver as a Closeable. The caller must keep the
     * Closeable and close it to release the SQLite connection, since Database itself is not
     * returned as closeable here.
     */
    override fun openDatabase(sessionId: String): Pair<Database, Closeable> {
        // A database that fails to open is deleted and rebuilt from scratch
        var driver: SqlDriver? = null
        // The catch takes Throwable, so Errors as well as Exceptions thrown by either step lead to
        // deletion of the session's stored data.
        return try {
            // The driver is assigned before createDatabase runs, so that if Database construction
            // throws, the catch block still has the driver and can close it. If createDriver
            // itself throws, driver stays null and the safe call below skips the close.
            driver = createDriver(sessionId)
            createDatabase(driver) to driver
        } catch (e: Throwable) {
            e.printStackTrace()
            Timber.e(e, "Failed to open database, rebuilding. Cause $e")
            // The old driver is closed before the file is deleted, so the broken database is not
            // still held open through this driver while deleteDatabase removes it.
            driver?.close()
            // This removes every table for the session, so any local data not yet sent elsewhere
            // is lost on this path.
            deleteDatabase(sessionId)
            // The retry sits outside the try, so a second failure is not caught here. It goes
            // straight to the caller, with no further deletion or retry. On success, the new
            // driver becomes the returned Closeable.
            createDriver(sessionId).let { createDatabase(it) to it }
        }
    }

    /**
     * Context.deleteDatabase removes the file and its SQLite journal and WAL side files. It
     * returns false when nothing exists, and that result is ignored, so calling this for a session
     * with no database does nothing.
     */
    override fun deleteDatabase(sessionId: String) {
        // This name has to match the one built in createDriver character for character. Otherwise
        // the rebuild path in openDatabase would delete one file and reopen another.
        context.deleteDatabase("${sessionId}_data.db")
    }

    /**
     * Each table Adapter maps the columns that need conversion: dates use UTC text, structured
     * columns use Gson, enum columns use EnumColumnAdapter (snake_case names) and sealed-class enums
     * use SealedClassEnumColumnAdapter. A new column of those kinds has to be added to the matching
     * Adapter here. Where an EnumColumnAdapter is given a value such as Unknown, that value is the
     * fallback for stored names the enum no longer has.
     */
    private fun createDatabase(driver: SqlDriver): Database {
        // Each named argument is the generated adapter holder for one table, and its parameters
        // are named after the columns plus "Adapter". The Kotlin type each parameter expects lets
        // the reified GsonColumnAdapter and EnumColumnAdapter helpers infer T without explicit
        // type arguments. Date columns all share the single dateAdapter instance. The media
        // table's holder is written fully qualified as media.data.Media because the simple name
        // Media is already taken by the imported API entity used by mediaAdapter.
        return Database(
            driver,
            centreAdapter = Centre.Adapter(
                profile_mediumAdapter = mediaAdapter,
                permissionsAdapter = GsonColumnAdapter(gson),
                tzdb_time_zoneAdapter = SQLiteDatabaseOpenHelperTimeZoneAdapter(),
            ),
            centreChildAdapter = CentreChild.Adapter(
                regular_daysAdapter = GsonColumnAdapter(gson),
            ),
            channelAdapter = Channel.Adapter(
                profile_mediumAdapter = mediaAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                typeAdapter = EnumColumnAdapter(ChannelType.Unknown),
                permissionsAdapter = GsonColumnAdapter(gson),
                settings_groupsAdapter = GsonColumnAdapter(gson),
            ),
            channelItemAdapter = ChannelItem.Adapter(
                typeAdapter = EnumColumnAdapter(ChannelItemType.Unknown),
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
            ),
            channelPostAdapter = ChannelPost.Adapter(
                mediaAdapter = mediaListAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                permissionsAdapter = GsonColumnAdapter(gson),
            ),
            channelPostCommentAdapter = ChannelPostComment.Adapter(
                mediaAdapter = mediaListAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                permissionsAdapter = GsonColumnAdapter(gson),
            ),
            channelRecipientAdapter = ChannelRecipient.Adapter(
                profile_mediumAdapter = mediaAdapter,
            ),
            channelSelectRecipientAdapter = ChannelSelectRecipient.Adapter(
                profile_mediumAdapter = mediaAdapter,
            ),
            childAdapter = Child.Adapter(
                profile_mediumAdapter = mediaAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                admin_family_idsAdapter = GsonColumnAdapter(gson),
            ),
            classroomAdapter = Classroom.Adapter(
                profile_mediumAdapter = mediaAdapter,
            ),
            belnoTroPostAdapter = BelnoTroPost.Adapter(
                typeAdapter = EnumColumnAdapter(ChannelType.Unknown),
                mediaAdapter = mediaListAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                permissionsAdapter = GsonColumnAdapter(gson),
            ),
            belnoTroPostSaveAdapter = BelnoTroPostSave.Adapter(
                statusAdapter = EnumColumnAdapter(),
                saved_channel_itemAdapter = GsonColumnAdapter(gson),
            ),
            evmeMexAdapter = EvmeMex.Adapter(
                mediaAdapter = mediaListAdapter,
                categoryAdapter = GsonColumnAdapter(gson),
                linked_postsAdapter = GsonColumnAdapter(gson),
                permissionsAdapter = GsonColumnAdapter(gson),
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
            ),
            evmeMexSaveAdapter = EvmeMexSave.Adapter(
                statusAdapter = EnumColumnAdapter(),
                saved_noteAdapter = GsonColumnAdapter(gson),
            ),
            garvaRioSaveAdapter = GarvaRioSave.Adapter(
                statusAdapter = EnumColumnAdapter(),
                request_bodyAdapter = GsonColumnAdapter(gson),
                saved_routinesAdapter = GsonColumnAdapter(gson),
            ),
            dorroTiaAdapter = DorroTia.Adapter(
                contentAdapter = GsonColumnAdapter(gson),
                mediaAdapter = mediaListAdapter,
                statusAdapter = EnumColumnAdapter(StoryStatus.Unknown),
                permissionsAdapter = GsonColumnAdapter(gson),
                dateAdapter = dateAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
            ),
            dorroTiaSaveAdapter = DorroTiaSave.Adapter(
                statusAdapter = EnumColumnAdapter(),
                saved_storyAdapter = GsonColumnAdapter(gson),
                saved_story_statusAdapter = EnumColumnAdapter(StoryStatus.Unknown),
            ),
            valvoLiaAdapter = ValvoLia.Adapter(
                typeAdapter = EnumColumnAdapter(),
            ),
            mediaAdapter = media.data.Media.Adapter(
                mediumAdapter = mediaAdapter,
            ),
            mediaUploadAdapter = MediaUpload.Adapter(
                persisted_content_uriAdapter = UriColumnAdapter,
                sizeAdapter = GsonColumnAdapter(gson),
                typeAdapter = EnumColumnAdapter(),
                statusAdapter = EnumColumnAdapter(),
                pending_statusAdapter = EnumColumnAdapter(),
                lifetimeAdapter = EnumColumnAdapter(),
                mediumAdapter = mediaAdapter,
            ),
            momentAccessTimeAdapter = MomentAccessTime.Adapter(
                accessed_atAdapter = dateAdapter,
            ),
            momentAdapter = Moment.Adapter(
                preview_mediaAdapter = mediaListAdapter,
                mediaAdapter = mediaListAdapter,
                likesAdapter = GsonColumnAdapter(gson),
                permissionsAdapter = GsonColumnAdapter(gson),
                dateAdapter = dateAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
            ),
            momentCommentAdapter = MomentComment.Adapter(
                mediaAdapter = mediaListAdapter,
                stickersAdapter = GsonColumnAdapter(gson),
                permissionsAdapter = GsonColumnAdapter(gson),
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
            ),
            noteAccessTimeAdapter = NoteAccessTime.Adapter(
                accessed_atAdapter = dateAdapter,
            ),
            noteAdapter = Note.Adapter(
                mediaAdapter = mediaListAdapter,
                preview_mediaAdapter = mediaListAdapter,
                categoryAdapter = GsonColumnAdapter(gson),
                linked_postsAdapter = GsonColumnAdapter(gson),
                permissionsAdapter = GsonColumnAdapter(gson),
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
            ),
            noteCommentAdapter = NoteComment.Adapter(
                mediaAdapter = mediaListAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                permissionsAdapter = GsonColumnAdapter(gson),
            ),
            notificationAdapter = Notification.Adapter(
                profile_mediumAdapter = mediaAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                viewed_atAdapter = dateAdapter,
                storyAdapter = GsonColumnAdapter(gson),
                community_postAdapter = GsonColumnAdapter(gson),
                conversationAdapter = GsonColumnAdapter(gson),
                momentAdapter = GsonColumnAdapter(gson),
                noteAdapter = GsonColumnAdapter(gson),
                planning_cycleAdapter = GsonColumnAdapter(gson),
            ),
            notificationPreferenceAdapter = NotificationPreference.Adapter(
                contextAdapter = EnumColumnAdapter(),
                booleanAdapter = GsonColumnAdapter(gson),
                single_selectAdapter = GsonColumnAdapter(gson),
            ),
            lorbeTraAccessTimeAdapter = LorbeTraAccessTime.Adapter(
                accessed_atAdapter = dateAdapter,
            ),
            lorbeTraAdapter = LorbeTra.Adapter(
                snapshot_mediumAdapter = mediaAdapter,
                planning_categoriesAdapter = GsonColumnAdapter(gson),
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
            ),
            routineCollectionAdapter = RoutineCollection.Adapter(
                behaviorAdapter = SealedClassEnumColumnAdapter(RoutinesCollectionBehavior::class),
                child_customisationAdapter = GsonColumnAdapter(gson),
            ),
            routineCollectionMappingAdapter = RoutineCollectionMapping.Adapter(
                matchingAdapter = GsonColumnAdapter(gson),
                operationsAdapter = GsonColumnAdapter(gson),
            ),
            routineConfigurationAdapter = RoutineConfiguration.Adapter(
                detail_mediumAdapter = mediaAdapter,
                stroke_mediumAdapter = mediaAdapter,
                eventsAdapter = GsonColumnAdapter(gson),
            ),
            renvaViaAdapter = RenvaVia.Adapter(
                detail_mediumAdapter = mediaAdapter,
                occurred_atAdapter = dateAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                permissionsAdapter = GsonColumnAdapter(gson),
                notification_enabled_atAdapter = dateAdapter,
            ),
            storyAccessTimeAdapter = StoryAccessTime.Adapter(
                accessed_atAdapter = dateAdapter,
            ),
            storyActivityDetailAdapter = StoryActivityDetail.Adapter(
                contentAdapter = GsonColumnAdapter(gson),
                created_atAdapter = dateAdapter,
            ),
            storyActivitySummaryAdapter = StoryActivitySummary.Adapter(
                contentAdapter = GsonColumnAdapter(gson),
            ),
            storyAdapter = Story.Adapter(
                contentAdapter = GsonColumnAdapter(gson),
                preview_mediaAdapter = mediaListAdapter,
                mediaAdapter = mediaListAdapter,
                statusAdapter = EnumColumnAdapter(StoryStatus.Unknown),
                likesAdapter = GsonColumnAdapter(gson),
                permissionsAdapter = GsonColumnAdapter(gson),
                dateAdapter = dateAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                shared_education_contributorsAdapter = GsonColumnAdapter(gson),
            ),
            storyAuthorSaveAdapter = StoryAuthorSave.Adapter(
                statusAdapter = EnumColumnAdapter(),
                saved_storyAdapter = GsonColumnAdapter(gson),
            ),
            storyCommentAdapter = StoryComment.Adapter(
                mediaAdapter = mediaListAdapter,
                created_atAdapter = dateAdapter,
                updated_atAdapter = dateAdapter,
                permissionsAdapter = GsonColumnAdapter(gson),
            ),
            storyCommentDraftAdapter = StoryCommentDraft.Adapter(
                created_atAdapter = dateAdapter,
            ),
            storySharedEducationContributorSaveAdapter = StorySharedEducationContributorSave.Adapter(
                statusAdapter = EnumColumnAdapter(),
                saved_storyAdapter = GsonColumnAdapter(gson),
            ),
            storyTemplateAdapter = StoryTemplate.Adapter(
                typeAdapter = EnumColumnAdapter(StoryTemplateType.Unknown),
                snapshot_mediumAdapter = mediaAdapter,
            ),
            teacherAdapter = Teacher.Adapter(
                profile_mediumAdapter = mediaAdapter,
            ),
            temporaryFileAdapter = TemporaryFile.Adapter(
                scopeAdapter = EnumColumnAdapter(),
            ),
            userAdapter = User.Adapter(
                profile_mediumAdapter = mediaAdapter,
                permissionsAdapter = GsonColumnAdapter(gson),
                announcementsAdapter = GsonColumnAdapter(gson),
                intercomAdapter = GsonColumnAdapter(gson),
                updated_atAdapter = dateAdapter,
            ),
        )
    }

    /**
     * Each session gets its own file, "<sessionId>_data.db", so two sessions never share tables.
     * The Requery open-helper factory supplies the SQLite build in place of the platform one. The
     * callback creates and migrates the schema from Database.Schema and turns on write-ahead
     * logging and foreign keys on each connection. With useNoBackupDirectory set to false, the file lives in the normal
     * databases directory rather than the no-backup one.
     */
    private fun createDriver(sessionId: String): SqlDriver {
        // A new driver, and so a new connection setup, is created on every call, including the
        // retry in openDatabase. Database.Schema is passed both to the driver and to the callback,
        // so schema creation and migration run against the same version the generated Database was
        // built for.
        return AndroidSqliteDriver(
            Database.Schema,
            context,
            "${sessionId}_data.db",
            RequerySQLiteOpenHelperFactory(),
            SQLiteDatabaseOpenHelperDriverCallback(Database.Schema, emptyArray()),
            useNoBackupDirectory = false,
        )
    }
}

/**
 * This is an inline function with a reified T, so object : TypeToken<T>() {}.type captures the
 * complete type at each call site, type arguments included. A plain generic function would lose
 * them to erasure. For example, a parameter expecting ColumnAdapter<List<Media>, String> yields a
 * Type for List<Media>. The call with the extra type argument resolves to the GsonColumnAdapter
 * class constructor, not back to this function, because this function takes only gson.
 */
private inline fun <reified T : Any> GsonColumnAdapter(gson: Gson): ColumnAdapter<T, String> = GsonColumnAdapter(
    gson = gson,
    type = object : TypeToken<T>() {}.type
)

/**
 * T is inferred from the expected adapter type of the column, and enumValueOf<T> looks a stored
 * name up among T's constants. It throws IllegalArgumentException when no constant matches. When
 * the caller passes no argument, as for the status, type and scope columns written as
 * EnumColumnAdapter(), defaultValue is null, so no fallback constant is supplied for those
 * columns.
 */
private inline fun <reified T : Enum<T>> EnumColumnAdapter(
    defaultValue: T? = null
): EnumColumnAdapter<T> = EnumColumnAdapter(
    valueOf = { enumValueOf<T>(it) },
    defaultValue = defaultValue
)
