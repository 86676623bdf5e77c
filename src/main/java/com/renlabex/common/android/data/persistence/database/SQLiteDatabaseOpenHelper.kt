/*
 * Opens the SQLDelight Database for one session, stored in its own SQLite file, and supplies the
 * column adapters that turn stored text back into typed values. openDatabase builds a driver with
 * createDriver and wraps it in a Database from createDatabase. If either step throws, it deletes
 * that session's file and builds both once more. The driver is returned next to the Database as
 * the Closeable the caller must close. createDatabase only wires adapters: dates as
 * epoch-millisecond text, Media and List<Media> as Gson JSON through shared adapters, other
 * structured values as JSON, and enums by constant name.
 */
package com.renlabex.common.android.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.content.Context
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
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelItemType
import com.renlabex.common.android.data.api.entity.ChannelType
import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.api.entity.StoryTemplateType
import com.renlabex.common.android.data.persistence.database.entity.StorySaveStatus
import com.renlabex.common.android.data.persistence.database.entity.UriColumnAdapter
import com.renlabex.common.android.model.entity.Media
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
import teacher.data.Teacher
import temporaryFile.data.TemporaryFile
import timber.log.Timber
import user.data.User

/**
 * Reified shortcut that builds the adapter from T::class. The routine collection column passes a
 * KClass argument, so that call resolves to the class constructor instead of this function.
 */
private inline fun <reified T : Any> SealedClassEnumColumnAdapter(): ColumnAdapter<T, String> =
    SealedClassEnumColumnAdapter(T::class)

/**
 * Builds a Gson-backed adapter for T. Because T is reified, the anonymous TypeToken subclass
 * records the full type at each call site, so nested generics such as List<Media> keep their
 * element type. T is inferred from the Adapter parameter each call is passed to, so every call in
 * createDatabase can have a different T.
 */
private inline fun <reified T : Any> GsonColumnAdapter(gson: Gson): ColumnAdapter<T, String> =
    GsonColumnAdapter<T>(gson, object : TypeToken<T>() {}.type)

/**
 * Maps stored names to constants with enumValueOf, which throws IllegalArgumentException for a
 * name that is not a constant of T. defaultValue is null when omitted and is handed to
 * EnumColumnAdapter unchanged.
 */
private inline fun <reified T : Enum<T>> EnumColumnAdapter(defaultValue: T? = null) =
    EnumColumnAdapter<T>({ enumValueOf<T>(it) }, defaultValue)

/**
 * Each session gets its own database file named from sessionId: for sessionId "abc" the file is
 * "abc_data.db". The one Gson instance is shared by every JSON column adapter, so its
 * configuration decides the stored JSON of all those columns.
 */
class SQLiteDatabaseOpenHelper(
    @ApplicationContext private val context: Context,
    private val gson: Gson
) : DatabaseOpenHelper {

    // Returns the Database and its driver as the Closeable; closing the Closeable is what releases
    // the SQLite connection. Any Throwable from the first attempt, Errors included, is treated as
    // a broken database: the session's file is deleted and recreated, so all its local data is
    // lost. A failure in the second attempt is not caught and reaches the caller.
    override fun openDatabase(sessionId: String): Pair<Database, Closeable> {
        // Declared outside try so the catch can close a driver that was created before
        // createDatabase threw. It stays null when createDriver itself failed.
        var driver: SqlDriver? = null

        return try {
            driver = createDriver(sessionId)
            Pair(createDatabase(driver), driver)
        } catch (t: Throwable) {
            t.printStackTrace()
            Timber.e(t, "Failed to open database, rebuilding. Cause $t")
            // Releases any connection before the file under it is deleted.
            driver?.close()
            // Deleting first means the second driver starts from an empty file and creates the
            // schema from Database.Schema, instead of reopening the state that failed.
            deleteDatabase(sessionId); driver = createDriver(sessionId)
            Pair(createDatabase(driver), driver)
        }
    }

    // Uses the same name pattern as createDriver; the two must stay in step, or deletion would
    // miss the session's file. Context.deleteDatabase also removes the file's journal companions.
    // It returns false when nothing was deleted, and that result is ignored here.
    override fun deleteDatabase(sessionId: String) {
        context.deleteDatabase("${sessionId}_data.db")
    }

    // Passes one generated Adapter per table that has custom-typed columns; each argument name
    // matches a column of that table. The adapter chosen for a column fixes its stored format.
    // Story's eventDate goes through Gson rather than dateAdapter, and RoutineConfiguration's
    // channelType is stored as JSON rather than as an enum name. Replacing an adapter here
    // therefore makes existing rows decode differently or fail. Enum adapters given a constant
    // such as ChannelType.Unknown pass it as their default; those called with no argument pass
    // null.
    private fun createDatabase(driver: SqlDriver): Database {
        return Database(
            driver = driver,
            centreAdapter = Centre.Adapter(
                imageAdapter = mediaAdapter,
                availableContentModulesAdapter = GsonColumnAdapter(gson),
                timeZoneAdapter = object : ColumnAdapter<TimeZone, String> {
                    // TimeZone.getTimeZone returns GMT for an ID it does not know, so decode never
                    // fails. "Europe/Paris" round-trips, while a corrupted value quietly becomes
                    // GMT.
                    override fun decode(databaseValue: String): TimeZone = TimeZone.getTimeZone(databaseValue)
                    override fun encode(value: TimeZone): String = value.id
                }
            ),
            centreChildAdapter = CentreChild.Adapter(
                childPathParamsAdapter = GsonColumnAdapter(gson)
            ),
            channelAdapter = Channel.Adapter(
                avatarAdapter = mediaAdapter,
                channelTypeAdapter = EnumColumnAdapter(ChannelType.Unknown),
                roleShortcodeMappingAdapter = GsonColumnAdapter(gson),
                disabledContentModulesAdapter = GsonColumnAdapter(gson),
                createdAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter
            ),
            channelItemAdapter = ChannelItem.Adapter(
                channelItemTypeAdapter = EnumColumnAdapter(ChannelItemType.Unknown),
                createdAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter
            ),
            channelPostAdapter = ChannelPost.Adapter(
                mediaAdapter = mediaListAdapter,
                eventAtAdapter = dateAdapter,
                createdAtAdapter = dateAdapter,
                pathParamsAdapter = GsonColumnAdapter(gson)
            ),
            channelPostCommentAdapter = ChannelPostComment.Adapter(
                mediaAdapter = mediaListAdapter,
                createdAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter,
                pathParamsAdapter = GsonColumnAdapter(gson)
            ),
            channelRecipientAdapter = ChannelRecipient.Adapter(
                childAvatarAdapter = mediaAdapter
            ),
            channelSelectRecipientAdapter = ChannelSelectRecipient.Adapter(
                childAvatarAdapter = mediaAdapter
            ),
            childAdapter = Child.Adapter(
                avatarAdapter = mediaAdapter,
                birthdayAdapter = dateAdapter,
                enrolledAtAdapter = dateAdapter,
                availableContentModulesAdapter = GsonColumnAdapter(gson)
            ),
            classroomAdapter = Classroom.Adapter(
                avatarAdapter = mediaAdapter
            ),
            belnoTroPostAdapter = BelnoTroPost.Adapter(
                channelTypeAdapter = EnumColumnAdapter(ChannelType.Unknown),
                mediaAdapter = mediaListAdapter,
                createdAtAdapter = dateAdapter,
                eventAtAdapter = dateAdapter,
                recipientIdsAdapter = GsonColumnAdapter(gson)
            ),
            belnoTroPostSaveAdapter = BelnoTroPostSave.Adapter(
                statusAdapter = EnumColumnAdapter(),
                channelPostChangesAdapter = GsonColumnAdapter(gson)
            ),
            evmeMexAdapter = EvmeMex.Adapter(
                mediaAdapter = mediaListAdapter,
                recipientIdsAdapter = GsonColumnAdapter(gson),
                subTopicsAdapter = GsonColumnAdapter(gson),
                eventDatesAdapter = GsonColumnAdapter(gson),
                createdAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter
            ),
            evmeMexSaveAdapter = EvmeMexSave.Adapter(
                statusAdapter = EnumColumnAdapter(),
                changesListAdapter = GsonColumnAdapter(gson)
            ),
            garvaRioSaveAdapter = GarvaRioSave.Adapter(
                statusAdapter = EnumColumnAdapter(),
                collectionChangesAdapter = GsonColumnAdapter(gson),
                collectionEventsAdapter = GsonColumnAdapter(gson)
            ),
            dorroTiaAdapter = DorroTia.Adapter(
                recipientIdsAdapter = GsonColumnAdapter(gson),
                mediaAdapter = mediaListAdapter,
                statusAdapter = EnumColumnAdapter(StoryStatus.Unknown),
                educationContributorIdsAdapter = GsonColumnAdapter(gson),
                createdAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter,
                eventDateAdapter = dateAdapter
            ),
            dorroTiaSaveAdapter = DorroTiaSave.Adapter(
                localChangesAdapter = EnumColumnAdapter(StorySaveStatus.Save),
                storyChangesAdapter = GsonColumnAdapter(gson),
                originalStoryStatusAdapter = EnumColumnAdapter(StoryStatus.Unknown)
            ),
            valvoLiaAdapter = ValvoLia.Adapter(
                valvoLiaTypeAdapter = EnumColumnAdapter()
            ),
            mediaAdapter = media.data.Media.Adapter(
                mediaAdapter = mediaAdapter
            ),
            mediaUploadAdapter = MediaUpload.Adapter(
                fileLocationAdapter = UriColumnAdapter,
                mediaParamsAdapter = GsonColumnAdapter(gson),
                fileOptimisationStatusAdapter = EnumColumnAdapter(),
                mediaTypeAdapter = EnumColumnAdapter(),
                mediaSubtypeAdapter = EnumColumnAdapter(),
                uploadStatusAdapter = EnumColumnAdapter(),
                mediaDataAdapter = mediaAdapter
            ),
            momentAccessTimeAdapter = MomentAccessTime.Adapter(
                lastAccessAdapter = dateAdapter
            ),
            momentAdapter = Moment.Adapter(
                mediaAdapter = mediaListAdapter,
                captionMediaAdapter = mediaListAdapter,
                recipientAdapter = GsonColumnAdapter(gson),
                eventAtAdapter = dateAdapter,
                momentAtAdapter = dateAdapter,
                viewedAtAdapter = dateAdapter
            ),
            momentCommentAdapter = MomentComment.Adapter(
                mediaAdapter = mediaListAdapter,
                authorAdapter = GsonColumnAdapter(gson),
                replyToAdapter = GsonColumnAdapter(gson),
                createdAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter
            ),
            noteAccessTimeAdapter = NoteAccessTime.Adapter(
                lastAccessAdapter = dateAdapter
            ),
            noteAdapter = Note.Adapter(
                mediaAdapter = mediaListAdapter,
                captionMediaAdapter = mediaListAdapter,
                recipientAdapter = GsonColumnAdapter(gson),
                subTopicTagsAdapter = GsonColumnAdapter(gson),
                inlineTagsAdapter = GsonColumnAdapter(gson),
                eventAtAdapter = dateAdapter,
                createdAtAdapter = dateAdapter
            ),
            noteCommentAdapter = NoteComment.Adapter(
                mediaAdapter = mediaListAdapter,
                createdAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter,
                pathParamsAdapter = GsonColumnAdapter(gson)
            ),
            notificationAdapter = Notification.Adapter(
                actorAdapter = mediaAdapter,
                createdAtAdapter = dateAdapter,
                eventAtAdapter = dateAdapter,
                readAtAdapter = dateAdapter,
                centreDetailsAdapter = GsonColumnAdapter(gson),
                onCentreAdapter = GsonColumnAdapter(gson),
                resourceDataAdapter = GsonColumnAdapter(gson),
                resourceMetaAdapter = GsonColumnAdapter(gson),
                parentInfoAdapter = GsonColumnAdapter(gson),
                pathParamsAdapter = GsonColumnAdapter(gson)
            ),
            notificationPreferenceAdapter = NotificationPreference.Adapter(
                typeAdapter = EnumColumnAdapter(),
                notificationsAdapter = GsonColumnAdapter(gson),
                pathParamsAdapter = GsonColumnAdapter(gson)
            ),
            lorbeTraAccessTimeAdapter = LorbeTraAccessTime.Adapter(
                lastAccessAdapter = dateAdapter
            ),
            lorbeTraAdapter = LorbeTra.Adapter(
                backgroundAdapter = mediaAdapter,
                environmentLabelAdapter = GsonColumnAdapter(gson),
                startDateAdapter = dateAdapter,
                endDateAdapter = dateAdapter
            ),
            routineCollectionAdapter = RoutineCollection.Adapter(
                collectionTypeAdapter = SealedClassEnumColumnAdapter(RoutinesCollectionBehavior::class),
                labelsAdapter = GsonColumnAdapter(gson)
            ),
            routineCollectionMappingAdapter = RoutineCollectionMapping.Adapter(
                pathParamsAdapter = GsonColumnAdapter(gson),
                collectionIdsAdapter = GsonColumnAdapter(gson)
            ),
            routineConfigurationAdapter = RoutineConfiguration.Adapter(
                bannerAdapter = mediaAdapter,
                iconAdapter = mediaAdapter,
                channelTypeAdapter = GsonColumnAdapter(gson)
            ),
            renvaViaAdapter = RenvaVia.Adapter(
                configurationIconAdapter = mediaAdapter,
                createdAdapter = dateAdapter,
                eventAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter,
                pathParamsAdapter = GsonColumnAdapter(gson),
                nextDateAdapter = dateAdapter
            ),
            storyAccessTimeAdapter = StoryAccessTime.Adapter(
                lastAccessAdapter = dateAdapter
            ),
            storyAdapter = Story.Adapter(
                recipientAdapter = GsonColumnAdapter(gson),
                mediaAdapter = mediaListAdapter,
                captionMediaAdapter = mediaListAdapter,
                statusAdapter = EnumColumnAdapter(StoryStatus.Unknown),
                educationContributorsAdapter = GsonColumnAdapter(gson),
                viewedAtAdapter = dateAdapter,
                createdAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter,
                eventDateAdapter = GsonColumnAdapter(gson)
            ),
            storyCommentAdapter = StoryComment.Adapter(
                mediaAdapter = mediaListAdapter,
                createdAtAdapter = dateAdapter,
                updatedAtAdapter = dateAdapter,
                pathParamsAdapter = GsonColumnAdapter(gson)
            ),
            storyCommentDraftAdapter = StoryCommentDraft.Adapter(
                lastUpdatedAtAdapter = dateAdapter
            ),
            storySharedEducationContributorSaveAdapter = StorySharedEducationContributorSave.Adapter(
                typeAdapter = EnumColumnAdapter(),
                changesListAdapter = GsonColumnAdapter(gson)
            ),
            storyAuthorSaveAdapter = StoryAuthorSave.Adapter(
                typeAdapter = EnumColumnAdapter(),
                changesListAdapter = GsonColumnAdapter(gson)
            ),
            storyActivitySummaryAdapter = StoryActivitySummary.Adapter(
                activityAdapter = GsonColumnAdapter(gson)
            ),
            storyActivityDetailAdapter = StoryActivityDetail.Adapter(
                pathParamsAdapter = GsonColumnAdapter(gson),
                updatedAtAdapter = dateAdapter
            ),
            storyTemplateAdapter = StoryTemplate.Adapter(
                typeAdapter = EnumColumnAdapter(StoryTemplateType.Unknown),
                iconAdapter = mediaAdapter
            ),
            teacherAdapter = Teacher.Adapter(
                avatarAdapter = mediaAdapter
            ),
            temporaryFileAdapter = TemporaryFile.Adapter(
                mediaTypeAdapter = EnumColumnAdapter()
            ),
            userAdapter = User.Adapter(
                avatarAdapter = mediaAdapter,
                availableContentModulesAdapter = GsonColumnAdapter(gson),
                onboardRequirementsAdapter = GsonColumnAdapter(gson),
                defaultSettingsAdapter = GsonColumnAdapter(gson),
                signedUpAtAdapter = dateAdapter
            ),
        )
    }

    private fun createDriver(sessionId: String): SqlDriver = AndroidSqliteDriver(
        schema = Database.Schema,
        context = context,
        name = "${sessionId}_data.db",
        factory = RequerySQLiteOpenHelperFactory(),
        callback = object : AndroidSqliteDriver.Callback(Database.Schema) {},
        useNoBackupDirectory = false
    )

    // Dates are stored as epoch milliseconds
    private val dateAdapter = object : ColumnAdapter<Date, String> {
        // Parses the stored text as a decimal Long. Text that is not a number, such as a formatted
        // date string, makes toLong throw NumberFormatException.
        override fun decode(databaseValue: String): Date = Date(databaseValue.toLong())
        // Example: a Date 1.5 seconds after the epoch has time 1500 and is stored as "1500". Dates
        // before the epoch give negative strings such as "-1000".
        override fun encode(value: Date): String = value.time.toString()
    }
    // Shared by every single-Media column. Property initializers run during construction after
    // gson is set, so this is ready before any createDatabase call.
    private val mediaAdapter: ColumnAdapter<Media, String> = GsonColumnAdapter(gson)
    // The reified GsonColumnAdapter captures List<Media> from the declared property type, so
    // elements decode as Media objects rather than generic maps.
    private val mediaListAdapter: ColumnAdapter<List<Media>, String> = GsonColumnAdapter(gson)
}
