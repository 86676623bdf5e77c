/*
 * Turns one story's database rows into shared, replaying Rx streams and keeps the story's dirty
 * flag in step with edits. Each stream starts from the active session's database and switchMaps to
 * a SQLDelight query on the background scheduler, so when the database changes the old query is
 * dropped. Dirty tracking runs only after onStart: it combines several change streams and writes
 * the result back through touchIsDirty. getComparableStoryBlock produces an id-free copy of a
 * block tree so that such trees can be compared.
 */
package renlabex.data.service.story.editor

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import java.util.concurrent.TimeUnit.MILLISECONDS
import renlabex.Database
import renlabex.data.api.entity.StoryStatus
import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.ServiceValues
import renlabex.data.api.model.entity.Media
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.date.CentreTimeZoneProvider
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanChanges
import renlabex.utility.extension.toOptional
import timber.log.Timber

import renlabex.data.api.entity.HorizontalLayoutBlock
import renlabex.data.api.entity.MediaBlock
import renlabex.data.api.entity.MediaGroupBlock
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType
import renlabex.data.api.entity.TextBlock
import renlabex.data.api.entity.TitleBlock
import renlabex.data.api.entity.VerticalLayoutBlock

/**
 * Builds an id-free copy of a block tree, so two trees are equal when only their ids differ. It
 * recurses into vertical, horizontal and media-group children. Children that map to null are
 * dropped, and null child lists become empty ones. Media keep only key and styles, titles keep
 * only text and styles, and unknown blocks keep only their type. Example: a vertical layout
 * holding a blank text and a title "A" becomes an id-less layout holding only the id-less title
 * "A". A blank text root returns null.
 */
internal fun getComparableStoryBlock(storyBlock: StoryBlock): StoryBlock? = when (storyBlock.type) {
    StoryBlockType.VerticalLayout -> StoryBlock(
        id = null,
        verticalLayout = VerticalLayoutBlock(
            styles = storyBlock.verticalLayout?.styles,
            blocks = storyBlock.verticalLayout?.blocks?.mapNotNull { getComparableStoryBlock(it) } ?: emptyList()
        )
    )
    StoryBlockType.HorizontalLayout -> StoryBlock(
        id = null,
        horizontalLayout = HorizontalLayoutBlock(
            blocks = storyBlock.horizontalLayout?.blocks?.mapNotNull { getComparableStoryBlock(it) } ?: emptyList()
        )
    )
    StoryBlockType.MediaGroup -> StoryBlock(
        id = null,
        mediaGroup = MediaGroupBlock(
            blocks = storyBlock.mediaGroup?.blocks?.mapNotNull { getComparableStoryBlock(it) } ?: emptyList()
        )
    )
    StoryBlockType.Media -> StoryBlock(
        id = null,
        media = MediaBlock(
            mediaItemKey = storyBlock.media?.mediaItemKey,
            styles = storyBlock.media?.styles
        )
    )
    // Blank text blocks are dropped from the comparison
    StoryBlockType.Text -> storyBlock.text?.html?.takeUnless { it.isBlank() }?.let {
        // The html is kept as given and is not trimmed, so "a" and " a" still differ.
        StoryBlock(
            id = null,
            text = TextBlock(storyBlock.text?.html, storyBlock.text?.styles)
        )
    }
    StoryBlockType.Title -> StoryBlock(
        id = null,
        title = TitleBlock(storyBlock.title?.text, storyBlock.title?.styles)
    )
    is StoryBlockType.Unknown -> StoryBlock(null, storyBlock.type)
}

/**
 * Content reaches the dirty check at most once per this many milliseconds, and always as the
 * latest block tree.
 */
private const val DATABASE_WRITE_THROTTLE = 100L
/**
 * The combined dirty value must stay unchanged this many milliseconds before it is written, so
 * true followed by false within 20 ms writes only false.
 */
private const val DATABASE_HIGH_FREQUENCY_UPDATE_WINDOW = 32L

/**
 * Reads one editor story's row, children and learning tags from the active session's database, and
 * while started writes the story's dirty flag whenever its content, children, learning tags or date
 * differ from what the editor opened with.
 */
class StoriesEditorInformationServiceImpl(
    override val dorroTiaDescriptor: DorroTiaDescriptor,
    internal val context: Context,
    private val sessionService: SessionService,
    internal val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesEditorInformationService {

    /**
     * Null sessions or databases are dropped, so the streams stay silent while logged out;
     * replaying keeps late subscribers on the current database.
     */
    private val databaseObservable: Observable<Database> = sessionService.activeEducationSessionObservable
        .mapNullable { it?.database }
        .filterNull()
        .replayingShare()

    // A missing story row emits nothing, so every field below keeps its last value.
    private val storyRowObservable = databaseObservable
        .switchMap {
            // switchMap disposes the previous database's query when the session's database
            // changes. asObservable runs the query on backgroundScheduler and runs it again when
            // its tables report changes.
            it.dorroTiaQueries.row(dorroTiaDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToOptional()
                .filterNull()
        }
        .replayingShare()

    override val centreObservable = databaseObservable
        .switchMap {
            // distinctUntilChanged sits inside the switchMap, so re-queries that return an equal
            // centre never reach the two set mappers below.
            it.dorroTiaQueries.findCentreById(dorroTiaDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToOptional()
                .filterNull()
                .distinctUntilChanged()
        }
        .replayingShare()

    /**
     * Both sets come from the one shared centre query, and equal sets are not emitted again.
     */
    override val disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>> = centreObservable
        .map(DisallowedInGroupStoriesMapper)
        .distinctUntilChanged()
        .replayingShare()

    override val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>> = centreObservable
        .map(UnconsentedChildrenMapper)
        .distinctUntilChanged()
        .replayingShare()

    /**
     * The date is shown in the time zone of the story's centre.
     */
    override val dateObservable: Observable<Pair<Date, TimeZone>> = storyRowObservable
        .map { row -> row.date to (row.centre_id?.let(CentreTimeZoneProvider::timeZone) ?: TimeZone.getDefault()) }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * A null status becomes an empty Optional, since Rx streams cannot emit null.
     */
    override val statusObservable: Observable<Optional<StoryStatus>> = storyRowObservable
        .map { it.status.toOptional() }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Holds only ids, deduplicated and shared. This list and the service itself are passed to
     * ChildPreviewsMapper below.
     */
    private val childrenDescriptorsObservable: Observable<List<ChildDescriptor>> = databaseObservable
        .switchMap {
            it.dorroTiaChildQueries.indexIds(dorroTiaDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToList()
        }
        .map(ChildIdsToDescriptorsMapper)
        .distinctUntilChanged()
        .replayingShare()

    /**
     * This stream has no distinctUntilChanged, so each re-run of the child query emits a new
     * ServiceValues even when nothing changed.
     */
    override val childrenObservable: Observable<ServiceValues<ChildDescriptor, EditorChildPreview>> = databaseObservable
        .switchMap {
            it.dorroTiaChildQueries.index(dorroTiaDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToList()
        }
        .map(ChildPreviewsMapper(this, childrenDescriptorsObservable))
        .map(ChildPreviewServiceValuesMapper)
        .replayingShare()

    /**
     * Follows the same pattern as the children stream: each learning-tag query result is mapped
     * and emitted, with no deduplication.
     */
    override val learningTagsObservable: Observable<ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>> = databaseObservable
        .switchMap {
            it.dorroTiaValvoLiaQueries.index(dorroTiaDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToList()
        }
        .map(ValvoLiaPreviewsMapper)
        .map(ValvoLiaDescriptorServiceValuesMapper)
        .replayingShare()

    /**
     * Media and content both come from the story row, so any row update runs their mappers again.
     * distinctUntilChanged drops results equal to the previous one.
     */
    override val mediaObservable: Observable<List<Media>> = storyRowObservable
        .map(StoryMediaMapper)
        .distinctUntilChanged()
        .replayingShare()

    override val contentObservable: Observable<StoryBlock> = storyRowObservable
        .map(StoryContentMapper)
        .distinctUntilChanged()
        .replayingShare()

    override val userIdObservable: Observable<String> = storyRowObservable
        .map { it.user_id }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * With no preferred room, the centre's default all-rooms descriptor is used; a story with no
     * centre has no room.
     */
    override val preferredRoomObservable: Observable<ClassroomDescriptor> = storyRowObservable
        .map(StoryClassroomOptionalMapper)
        .filterNull()
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Reads the row's stored flag. touchIsDirty in onStart rewrites that flag, so this stream also
     * reports this service's own writes.
     */
    override val isDirtyObservable: Observable<Boolean> = storyRowObservable
        .map(StoryIsDirtyMapper)
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Nothing else in this class writes the dirty flag. combineLatest emits nothing until all five
     * inputs have a value, so the flag of a story whose row never appears is never touched.
     */
    override fun onStart() {
        // Only the dirty flag stored when the editor opened is read, so this service's own
        // touchIsDirty writes cannot feed back into the combined result and clear it.
        val wasDirty = isDirtyObservable.take(1)

        // scanChanges compares later values against the first one seen, so edits that return to
        // the opening state read as unchanged.
        val hasContentChanges = contentObservable
            .throttleLatest(DATABASE_WRITE_THROTTLE, MILLISECONDS, backgroundScheduler, true)
            .map(ComparableStoryBlockOptionalMapper)
            .scanChanges()

        // Children and learning tags go to scanChanges without throttling, unlike content.
        val hasChildrenChanges = childrenObservable
            .map(ChildDescriptorsOfValuesMapper)
            .scanChanges()

        val hasLearningTagsChanges = learningTagsObservable
            .map(ValvoLiaDescriptorsOfValuesMapper)
            .scanChanges()

        // Any row update, including this service's own touchIsDirty write, runs StoryDateMapper
        // again; scanChanges then decides whether the date has changed.
        val hasDateChanges = storyRowObservable
            .map(StoryDateMapper)
            .scanChanges()

        // Once dirty, the story stays dirty for this run: the stored flag is ORed with every
        // change stream.
        Observable.combineLatest(
            wasDirty,
            hasContentChanges,
            hasChildrenChanges,
            hasLearningTagsChanges,
            hasDateChanges,
            ChangedFlagsCombiner
        )
            .distinctUntilChanged()
            .debounce(DATABASE_HIGH_FREQUENCY_UPDATE_WINDOW, MILLISECONDS, backgroundScheduler)
            .switchMap { dirty -> databaseObservable.take(1).map(DatabaseDirtyPairMapper(dirty)) }
            .observeOn(backgroundScheduler)
            .subscribe { (database, dirty) ->
                try {
                    // A failed write is logged and swallowed, so later dirty values are still
                    // written.
                    database.transaction {
                        // Runs one touchIsDirty call with the flag, the current time and this
                        // story's id. The database comes from databaseObservable.take(1) in the
                        // switchMap, so a newer dirty value cancels any pending pairing. observeOn
                        // puts the write on backgroundScheduler.
                        database.dorroTiaQueries.touchIsDirty(dirty, Date(), dorroTiaDescriptor.id)
                    }
                } catch (exception: Exception) {
                    // The log line carries the flag, the story id and the DataError built from the
                    // exception.
                    Timber.e("Failed to set story is_dirty:$dirty on:(${dorroTiaDescriptor.id}) error:${DataError.fromThrowable(exception)}")
                }
            }
            .autoDispose(this)
    }

    /**
     * onStop releases nothing itself; the onStart subscription was handed to autoDispose along
     * with this service.
     */
    override fun onStop() = Unit

    /**
     * Writes, inside its own transaction, to whatever database the caller passes. The row streams
     * above only see the change if that is the session's current database.
     */
    override fun updatePreferredRoom(classroomDescriptor: ClassroomDescriptor, database: Database) {
        database.transaction {
            database.dorroTiaQueries.updatePreferredRoom(classroomDescriptor.id, dorroTiaDescriptor.id)
        }
    }
}
