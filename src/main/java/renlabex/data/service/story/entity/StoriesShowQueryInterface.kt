package renlabex.data.service.story.entity

import dorroTia.data.DorroTia
import io.reactivex.rxjava3.core.Observable
import story.data.Story
import renlabex.data.api.entity.StoryStatus
import renlabex.data.persistence.database.entity.StorySaveStatus
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.preview.StoryPreviewSaveContext
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.data.service.user.ConcreteChildPreview

val UserPreviewRow.concreteUserPreview: UserPreviewRow.ConcreteUserPreview
    get() = UserPreviewRow.ConcreteUserPreview(this)

val UserPreviewRow.concreteChildPreview: ConcreteChildPreview
    get() = ConcreteChildPreview(this)

/**
 * Pending stories are marked with !isAuthor. Unknown is treated the same as Published.
 */
internal fun previewStatus(storyStatus: StoryStatus, isAuthor: Boolean) = when (storyStatus) {
    StoryStatus.PendingApproval -> StoryPreviewStatus.Pending(!isAuthor)
    StoryStatus.Published, StoryStatus.Unknown -> StoryPreviewStatus.Published
    StoryStatus.Draft -> StoryPreviewStatus.Draft
}

/**
 * The save status picks the wrapper: Error or Completed for those outcomes, and Saving for every
 * other status.
 */
internal fun deriveStoryStatus(
    saveStatus: StorySaveStatus,
    saveContextObservable: Observable<StoryPreviewSaveContext>
): Observable<StoryPreviewStatus> {
    return when (saveStatus) {
        StorySaveStatus.Error, StorySaveStatus.ErrorMissingMedia -> {
            saveContextObservable.map(ToErrorStatus)
        }
        StorySaveStatus.Complete -> {
            saveContextObservable.map(ToCompletedStatus)
        }
        else -> {
            saveContextObservable.map(ToSavingStatus)
        }
    }
}

internal fun deriveSaveContext(
    storyRow: DorroTia,
    saveStatus: StorySaveStatus,
    savedStoryStatus: StoryStatus?,
    isSubmit: Boolean,
    activeUserId: String,
    localMedia: List<UploadingMediumPreview>,
    canPublishObservable: Observable<Boolean>
): Observable<StoryPreviewSaveContext> {
    val author = storyRow.user_id

    return when {
        // A cancelled save emits nothing, so downstream receives no status at all.
        saveStatus == StorySaveStatus.Cancel -> Observable.empty()
        saveStatus == StorySaveStatus.PendingMedia -> Observable.just(StoryPreviewSaveContext.Media)
        saveStatus == StorySaveStatus.ErrorMissingMedia -> Observable.just(StoryPreviewSaveContext.MediaMissing)
        // This must come before the dirty and Error checks below. Otherwise a failing upload would
        // be reported as Save or Approve instead of Media.
        saveStatus == StorySaveStatus.Error && localMedia.isNotEmpty() -> {
            // re-derive once no local medium reports an error anymore
            Observable.combineLatest(
                localMedia.map {
                    // Each medium's stream emits Optionals, and a present value means that medium
                    // has an error.
                    it.errorObservable
                },
                AnyErrorPresent
            ).distinctUntilChanged().switchMap { mediaError: Boolean ->
                when {
                    mediaError -> {
                        Observable.just(StoryPreviewSaveContext.Media)
                    }
                    else -> {
                        // The recursion uses an empty media list, so it skips this branch and
                        // falls through to the rules below.
                        deriveSaveContext(
                            storyRow = storyRow,
                            saveStatus = saveStatus,
                            savedStoryStatus = savedStoryStatus,
                            isSubmit = isSubmit,
                            activeUserId = activeUserId,
                            localMedia = listOf(),
                            canPublishObservable = canPublishObservable
                        )
                    }
                }
            }
        }

        // Unsaved local edits report Save whatever the server state is.
        storyRow.is_dirty || saveStatus == StorySaveStatus.Save -> Observable.just(StoryPreviewSaveContext.Save)

        // An Error with no local media is treated like Submit. Stories by someone else become
        // Approve, and the author gets Publish or Submit depending on permission.
        saveStatus == StorySaveStatus.Submit || saveStatus == StorySaveStatus.Error -> when {
            author != activeUserId -> Observable.just(StoryPreviewSaveContext.Approve)
            else -> {
                // Only the first permission value is used, so later permission changes do not
                // update this context.
                canPublishObservable.take(1).map(PublishOrSubmitMapper)
            }
        }

        // Completed saves are classified by the server status and by whether the user submitted.
        saveStatus == StorySaveStatus.Complete -> when (savedStoryStatus) {
            StoryStatus.PendingApproval -> when (isSubmit) {
                true -> Observable.just(StoryPreviewSaveContext.Submit)
                else -> Observable.just(StoryPreviewSaveContext.Save)
            }
            StoryStatus.Published -> when (isSubmit) {
                true -> when {
                    author != activeUserId -> Observable.just(StoryPreviewSaveContext.Approve)
                    else -> Observable.just(StoryPreviewSaveContext.Publish)
                }
                else -> Observable.just(StoryPreviewSaveContext.Save)
            }
            StoryStatus.Draft -> Observable.just(StoryPreviewSaveContext.Save)
            else -> Observable.just(StoryPreviewSaveContext.Unknown)
        }

        else -> throw IllegalArgumentException("SaveStatus: $saveStatus")
    }
}

/**
 * Copies the Story fields into a preview row in constructor order, so the argument order here must
 * follow StoryPreviewRow's parameters.
 */
val Story.previewRow: StoryPreviewRow
    get() = StoryPreviewRow(
        id,
        title,
        display_subtitle,
        excerpt,
        preview_media,
        media,
        status,
        likes_count,
        comments_count,
        date,
        updated_at,
        permissions,
        shared_education_contributors,
        has_collaboration
    )
