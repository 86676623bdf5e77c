/*
 * Defines the local SQLite store through SQLDelight. DatabaseImpl binds a driver to SQLDelight's
 * transaction support and exposes it as the Database interface. Its nested Schema object builds
 * the tables and handles version changes. A driver reads Schema's version, then runs create on a
 * new database or migrate on an older one. Create makes 46 tables of one shape: a text id that
 * serves as the key and a non-null text data column. Migrate runs no SQL of its own and only calls
 * the AfterVersion callbacks that fall between the two versions.
 */
package com.renlabex.common.android.common

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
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

import com.renlabex.common.android.Database

import belnoTro.data.BelnoTroPost
import belnoTro.data.BelnoTroPostSave

import evmeMex.data.EvmeMex
import evmeMex.data.EvmeMexSave

import garvaRio.data.GarvaRioSave

import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaSave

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

import teacher.data.Teacher

import temporaryFile.data.TemporaryFile

import user.data.User

/**
 * Receives the driver and one adapter per table. The 46 adapter parameters match the tables made
 * in Schema.create by name and by order, and newInstance passes them by position, so a new table
 * needs a parameter at the same place in both lists. TransacterImpl(driver) gives this object
 * SQLDelight's transaction methods over that same driver.
 */
internal class DatabaseImpl(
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
    // The single schema object behind every DatabaseImpl. Its QueryResult.Value type means create
    // and migrate finish synchronously and hand back their result directly, not through a
    // suspending call.
    internal object Schema : SqlSchema<QueryResult.Value<Unit>> {
        /**
         * A driver compares this value with the version stored in the database to choose between
         * create and migrate. Because migrate runs no SQL itself, raising this number changes
         * existing tables only through the AfterVersion callbacks that callers supply.
         */
        override val version: Long
            get() = 1

        /**
         * Builds every table in one pass, one statement per table. Each execute passes a null
         * identifier, so the statement is not kept in the driver's statement cache, and 0 bind
         * parameters, because the SQL has no placeholders. trimMargin strips each line up to and
         * including its leading '|', leaving plain SQL. No statement uses IF NOT EXISTS, so create
         * must run on a database that holds none of these tables; a second call fails at the first
         * statement, on centre.
         */
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // Every table shares this shape. id is the PRIMARY KEY, so inserting an id that is
            // already present breaks the key constraint unless the writing statement resolves the
            // conflict. data is NOT NULL, so an empty string is accepted but null is not.
            driver.execute(null, """
          |CREATE TABLE centre (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE centreChild (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE channel (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE channelItem (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE channelPost (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE channelPostComment (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE channelRecipient (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE channelSelectRecipient (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE child (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE classroom (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            // belnoTroPost and belnoTroPostSave, like the other pairs that end in Save, are
            // separate tables. The schema does nothing to keep a Save row consistent with a base
            // row, so that is left to the code that writes them.
            driver.execute(null, """
          |CREATE TABLE belnoTroPost (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE belnoTroPostSave (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE evmeMex (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE evmeMexSave (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            // garvaRioSave is a Save table with no base table of its own in this schema.
            driver.execute(null, """
          |CREATE TABLE garvaRioSave (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE dorroTia (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE dorroTiaSave (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE valvoLia (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE media (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE mediaUpload (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE momentAccessTime (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            // moment is created after momentAccessTime, and the same holds for note, lorbeTra
            // and story. The order does not matter because no table references another.
            driver.execute(null, """
          |CREATE TABLE moment (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE momentComment (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE noteAccessTime (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE note (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE noteComment (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE notification (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE notificationPreference (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE lorbeTraAccessTime (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE lorbeTra (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            // routineCollection, routineCollectionMapping and routineConfiguration are grouped
            // with renvaVia only by the renvaVia.data package of their adapter types. The schema
            // does not link them to one another.
            driver.execute(null, """
          |CREATE TABLE routineCollection (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE routineCollectionMapping (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE routineConfiguration (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE renvaVia (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE storyAccessTime (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE storyActivityDetail (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE storyActivitySummary (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE story (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE storyAuthorSave (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE storyComment (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE storyCommentDraft (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE storySharedEducationContributorSave (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE storyTemplate (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE teacher (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE temporaryFile (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            driver.execute(null, """
          |CREATE TABLE user (
          |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
          |    data TEXT NOT NULL
          |)
        """.trimMargin(), 0)
            // Reached only when no execute threw. An exception from any statement ends create
            // early, and the tables that come after it are not made.
            return QueryResult.Unit
        }

        /**
         * Upgrades by running only those supplied callbacks whose afterVersion lies from
         * oldVersion up to, but not including, newVersion. For example, with old 1, new 3 and
         * callbacks at 3, 1 and 2, the callback at 3 is dropped and the others run as 1 then 2.
         * Callbacks that share an afterVersion keep the order they were given in, because
         * sortedWith is stable. When oldVersion equals newVersion, or no callback falls in the
         * range, nothing runs.
         */
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion
        ): QueryResult.Value<Unit> {
            // Callbacks run in ascending order of the version they follow.
            callbacks.filter { it.afterVersion in oldVersion until newVersion }
                .sortedWith(AfterVersionComparator<AfterVersion>())
                .forEach { it.block(driver) }
            // Returned once every selected callback has run. An exception from any callback stops
            // the ones after it.
            return QueryResult.Unit
        }

        /**
         * Orders callbacks by afterVersion, lowest first. It is declared for any T but casts both
         * arguments to AfterVersion, so it works only on AfterVersion elements, as in migrate; any
         * other element type throws ClassCastException.
         */
        private class AfterVersionComparator<T : Any> : Comparator<T> {
            /**
             * compareValues on the two Long versions returns negative, zero or positive. For
             * example, 1 against 2 gives a negative result, so the callback at 1 is placed first.
             */
            override fun compare(o1: T, o2: T): Int =
                compareValues((o1 as AfterVersion).afterVersion, (o2 as AfterVersion).afterVersion)
        }
    }
}
