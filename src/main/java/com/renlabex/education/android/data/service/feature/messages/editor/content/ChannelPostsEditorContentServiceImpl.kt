/*
 * Builds and keeps the ordered list of elements in a channel post editor: media first, then one
 * text element, then documents. The list draws on the post's message, the media already attached
 * to the post and the uploads queued in the session database. onStart starts the subscriptions
 * that fill the relays, and the public observables only read those relays. Text edits are saved to
 * the database at most every 100 ms. Removal requests pass through a relay and run on the
 * background scheduler, under the same lock that guards list updates. onStop empties the relays,
 * so the next onStart starts again from an empty state.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.content

import android.content.Context
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.data.util.htmlEncode
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.diffable
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorMediumDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorTextElement
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ChannelPostsEditorContentServiceImpl(
  private val context: Context,
  private val sessionService: SessionService,
  private val informationService: ChannelPostsEditorInformationService,
  private val mediaService: ChannelPostsEditorMediaServiceInternal,
  private val htmlParser: HtmlParser,
  private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), ChannelPostsEditorContentService {

  /**
   * Stays empty until the first combined list arrives, and again after onStop; an empty value also
   * tells the list subscriber that this is the first population.
   */
  private val elementsRelay = BehaviorRelay.createDefault<Optional<ServiceValues<ChannelPostsEditorElementDescriptor, ConcreteChannelPostsEditorElement>>>(
    Optional.empty()
  )
  /**
   * Holds the descriptor of the focused element, or empty when nothing has focus.
   */
  private val focusedElementRelay = BehaviorRelay.createDefault<Optional<ChannelPostsEditorElementDescriptor>>(
    Optional.empty()
  )
  /**
   * Holds the single text element built from the post's message; the cast in onStart expects it to
   * be a ConcreteChannelPostsEditorTextElement.
   */
  private val textElementRelay = BehaviorRelay.createDefault<Optional<ChannelPostsEditorTextElement>>(
    Optional.empty()
  )
  /**
   * A PublishRelay replays nothing, so a removal sent before onStart subscribes is dropped.
   */
  private val removeElementRelay = PublishRelay.create<ChannelPostsEditorElementDescriptor>()

  override val belnoTroPostDescriptor = informationService.belnoTroPostDescriptor

  private val sessionObservable = sessionService.activeEducationSessionObservable.filterNull()

  /**
   * An empty relay maps to an empty list, and scanDiff then turns the full lists into changes.
   */
  override val elementsObservable =
    elementsRelay
      .map { it.unwrap()?.previews().orEmpty().map { element -> element.postsEditorElement } }
      .scanDiff()

  override val focusedElementObservable: Observable<Optional<ChannelPostsEditorElementDescriptor>> =
    focusedElementRelay.distinctUntilChanged()

  /**
   * The order is media, text, then documents, so the last descriptor is the last document, or the
   * text element when there are no documents.
   */
  override val lastElementObservable = elementsRelay
    .observeOn(backgroundScheduler)
    .map { it.unwrap()?.descriptors()?.lastOrNull().toOptional() }
    .distinctUntilChanged()

  override val textElementObservable = textElementRelay.filterNull()

  override fun onStart() {
    // This Single completes with the first non-empty text element. The BehaviorRelay replays its
    // current value, so each later subscription gets the element already built.
    val documentTextEncoded = textElementRelay
      .filterNull()
      .take(1)
      .map { it as ConcreteChannelPostsEditorTextElement }
      .singleOrError()

    // Only the first message builds the text element; later messages do not rebuild or replace it.
    informationService.messageObservable
      .take(1)
      .map {
        ConcreteChannelPostsEditorTextElement(
          descriptor = ChannelPostsEditorElementDescriptor.new,
          context = context,
          htmlTextEncoded = it.htmlEncode,
          htmlParser = htmlParser
        )
      }
      .map { it.toOptional() }
      .subscribe { textElementRelay.accept(it) }
      .autoDispose(this)

    // Existing media are diffed by id, so an unchanged medium keeps its element. A type of
    // "document" makes a Document element, and any other type makes a Media element.
    // replayingShare lets later subscribers reuse these elements instead of building new ones.
    val existingMediaObservable = informationService.mediaObservable
      .scanDiff { it.id().diffable }
      .applyDiffToList { media ->
        val descriptor = ChannelPostsEditorMediumDescriptor.Existing(media.id())
        ConcreteChannelPostsEditorMediaElement(
          descriptor = ChannelPostsEditorElementDescriptor(media.id()),
          service = mediaService,
          mediumDescriptor = descriptor,
        ).let {
          when (media.type()) {
            "document" -> ConcreteChannelPostsEditorElement.Document(it)
            else -> ConcreteChannelPostsEditorElement.Media(it)
          }
        }
      }
      .replayingShare()

    // Each session switch runs the upload query again. Diffing on media_upload keeps an element,
    // and its fresh descriptor, for as long as its queued row stays in the table.
    val pendingMediaObservable = sessionObservable
      .switchMap {
        it.database.belnoTroPostMediaUploadQueries
          .mediaUploadInfo(belnoTroPostDescriptor.id)
          .toObservable(backgroundScheduler)
          .mapToList()
      }
      .scanDiff { it.media_upload.diffable }
      .applyDiffToList { requestInfo ->
        val descriptor = ChannelPostsEditorMediumDescriptor.Uploading(
          MediaUploadDescriptor(requestInfo.media_upload)
        )
        ConcreteChannelPostsEditorMediaElement(
          descriptor = ChannelPostsEditorElementDescriptor.new,
          service = mediaService,
          mediumDescriptor = descriptor,
        ).let {
          when (requestInfo.media_upload_type) {
            MediaUploadType.Document -> ConcreteChannelPostsEditorElement.Document(it)
            else -> ConcreteChannelPostsEditorElement.Media(it)
          }
        }
      }
      .replayingShare()

    // combineLatest emits nothing until the text, existing media and pending media have each
    // emitted at least once.
    Observable
      .combineLatest(
        documentTextEncoded.toObservable(),
        existingMediaObservable,
        pendingMediaObservable,
      ) { textContent, existingMedia, pendingMedia ->
        val documentParts = mutableListOf<ConcreteChannelPostsEditorElement>()
        val mediaParts = mutableListOf<ConcreteChannelPostsEditorElement>()
        (existingMedia + pendingMedia).forEach {
          when (it) {
            is ConcreteChannelPostsEditorElement.Document -> documentParts.add(it)
            else -> mediaParts.add(it)
          }
        }

        // For example, existing [image A, document B] and pending [video C] give [A, C, Text, B].
        buildList(mediaParts.size + 1 + documentParts.size) {
          addAll(mediaParts)
          add(ConcreteChannelPostsEditorElement.Text(textContent))
          addAll(documentParts)
        }
      }
      .map { ServiceValues(it) { element -> element.editorElementDescriptor } }
      .subscribe {
        // The focus is worked out inside the lock but sent after it is released.
        var focusDescriptor: ChannelPostsEditorElementDescriptor? = null
        synchronized(this@ChannelPostsEditorContentServiceImpl) {
          // This runs only on the first population. If the list holds only an empty text element,
          // as in a new post with no media, the text element gets focus.
          if (elementsRelay.value!!.unwrap() == null) {
            if (it.count() == 1) {
              val element = it.previews().single()
              if (element is ConcreteChannelPostsEditorElement.Text && element.element.spannedText.isEmpty()) {
                focusDescriptor = element.editorElementDescriptor
              }
            }
          }

          elementsRelay.accept(it.toOptional())
        }

        if (focusDescriptor != null) {
          focusedElementRelay.accept(focusDescriptor.toOptional())
        }
      }
      .autoDispose(this)

    // Each content change is turned into the current plain text and paired with the current
    // database. throttleLatest writes at most once every 100 ms and keeps the latest text.
    documentTextEncoded
      .flatMapObservable { textElement ->
        textElement.contentChangedObservable.map {
          textElement.spannedText.toString()
        }
      }
      .observeOn(backgroundScheduler)
      .switchMap { text -> sessionObservable.take(1).map { Pair(text, it.database) } }
      .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true)
      .subscribe {
        val (text, database) = it
        // A failed write is ignored; the next change writes the full text again.
        try {
          database.belnoTroPostQueries.updateMessage(
            message = text,
            id = belnoTroPostDescriptor.id
          )
        } catch (t: Throwable) {
          // Failing to persist the message is ignored
        }
      }
      .autoDispose(this)

    // Each new list switches to the focus requests of all its elements and drops the subscriptions
    // to the previous list.
    elementsRelay
      .filterNull()
      .observeOn(backgroundScheduler)
      .switchMap {
        it.previews().map { element ->
          element.requestFocusObservable.map { Pair(element, it.second) }
        }
          .let { Observable.merge(it).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler) }
      }
      .subscribe {
        val (element, focusRequest) = it
        val descriptor = element.editorElementDescriptor
        when (focusRequest) {
          // A blur clears focus only when this element holds it, so a late blur from another
          // element does not clear a newer focus.
          ConcreteChannelPostsEditorElement.FocusRequest.Blur -> {
            if (focusedElementRelay.value!!.unwrap() == descriptor) {
              focusedElementRelay.accept(Optional.empty())
            }
          }

          ConcreteChannelPostsEditorElement.FocusRequest.Focus -> {
            // Document elements never take focus.
            if (element is ConcreteChannelPostsEditorElement.Document) return@subscribe

            if (focusedElementRelay.value!!.unwrap() == descriptor) {
              return@subscribe
            }

            focusedElementRelay.accept(descriptor.toOptional())
          }
        }
      }
      .autoDispose(this)

    // Each removal is paired with the database of the first active session.
    removeElementRelay
      .flatMap { descriptor ->
        sessionObservable
          .map { Pair(descriptor, it.database) }
          .take(1)
      }
      .observeOn(backgroundScheduler)
      .subscribe {
        val (descriptor, database) = it
        // This uses the same lock as the list update, so the removal reads the list as it is now.
        synchronized(this@ChannelPostsEditorContentServiceImpl) {
          val elements = elementsRelay.value!!.unwrap() ?: run {
            Timber.e("Attempted to remove element, but no existing elements")
            return@subscribe
          }
          val element = elements.map[descriptor] ?: run {
            Timber.e("Failed to find element to remove")
            return@subscribe
          }

          when (element) {
            is ConcreteChannelPostsEditorElement.Text -> {
              // Text elements cannot be removed, and asking to remove one throws.
              throw UnsupportedOperationException("You are unable to delete text elements in the channelPosts editor")
            }

            is ConcreteChannelPostsEditorElement.Document,
            is ConcreteChannelPostsEditorElement.Media -> {
              when (val mediumDescriptor = element.mediaElement?.mediumDescriptor) {
                is ChannelPostsEditorMediumDescriptor.Existing -> try {
                  // Filters the medium out of the post's media by key and writes the rest back in
                  // one transaction; if the post row is missing, this logs and leaves the data
                  // unchanged.
                  database.transaction {
                    val post = database.belnoTroPostQueries
                      .row(belnoTroPostDescriptor.id)
                      .executeAsOneOrNull() ?: run {
                      Timber.e("Cannot remove media from editor post row that does not exist")
                      return@transaction
                    }

                    val media = post.media
                      ?.filter { it.id() != mediumDescriptor.key }
                      .orEmpty()

                    database.belnoTroPostQueries.updateMedia(
                      media = media,
                      id = belnoTroPostDescriptor.id
                    )
                  }
                } catch (t: Throwable) {
                  Timber.e(t, "Failed to remove media from post")
                }

                is ChannelPostsEditorMediumDescriptor.Uploading -> {
                  // A queued upload is cancelled through the media service.
                  mediaService.cancel(mediumDescriptor.descriptor)
                }

                null -> throw UnsupportedOperationException("Unreachable")
              }
            }
          }

          // Focus is cleared if the removed element held it.
          if (focusedElementRelay.value!!.unwrap() == descriptor) {
            focusedElementRelay.accept(Optional.empty())
          }
        }
      }
      .autoDispose(this)
  }

  /**
   * Resets all three relays, so the next onStart rebuilds the text element and applies the
   * first-population focus rule again.
   */
  override fun onStop() {
    elementsRelay.accept(Optional.empty())
    focusedElementRelay.accept(Optional.empty())
    textElementRelay.accept(Optional.empty())
  }

  /**
   * Emits only while the descriptor is in the current list; lists without it are skipped.
   */
  override fun elementObservable(descriptor: ChannelPostsEditorElementDescriptor) = elementsRelay
    .map { it.unwrap()?.map?.get(descriptor)?.postsEditorElement.toOptional() }
    .filterNull()

  /**
   * Removal happens later, on the subscriber set up in onStart.
   */
  override fun remove(element: ChannelPostsEditorElementDescriptor) {
    removeElementRelay.accept(element)
  }

  override fun blurFocusedElement() {
    // Sends an empty value only when something is focused.
    if (focusedElementRelay.value!!.isPresent) {
      focusedElementRelay.accept(Optional.empty())
    }
  }
}
