/*
 * Backs a recipient picker: recipients fetched from the API are written to a local table, read
 * back filtered by the search text, grouped, and published through relays that the exposed
 * observables read. onStart wires three pipelines: filtering stored rows into
 * groupedRecipientsRelay, fetching on each refresh request, and applying selection toggles. It
 * ends by calling refresh. The selection is a list of descriptors seeded from existingSelection at
 * start, and onStop resets the filter, groups, selection and error. Previews are built from the
 * grouped rows, each tracking its own selected state.
 */
package renlabex.data.service.feature.messages.editor.recipients

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.mapToOne
import channel.data.ChannelSelectRecipient
import channel.data.Search
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.user.UserPreview
import renlabex.data.session.SessionService
import renlabex.utility.Quad
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.simpleHtmlEscapedName
import renlabex.utility.extension.simpleHtmlUnescapedName
import renlabex.utility.extension.fts5FuzzyQueryPattern
import renlabex.utility.extension.toOptional
import timber.log.Timber

internal class MessagesSelectRecipientsServiceImpl(
  private val context: Context,
  private val existingSelection: List<UserDescriptor>,
  private val sessionService: SessionService,
  private val htmlParser: HtmlParser,
  private val backgroundScheduler: Scheduler
) : FeatureScopedService(), MessagesSelectRecipientsService {
  /**
   * Created with a default, so the filter getter's non-null assertion always finds a value;
   * setFilter stores null as the empty string.
   */
  private val filterStringRelay = BehaviorRelay.createDefault<String>("")
  private val groupedRecipientsRelay = BehaviorRelay.createDefault(GroupedRecipients.from(emptyList()))
  private val selectedRecipientsRelay = BehaviorRelay.createDefault<List<UserDescriptor>>(emptyList())
  private val workingActivityIndicator = ActivityIndicator()
  private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
  private val requestRecipientsRelay = PublishRelay.create<Unit>()
  private val selectRecipientRelay = PublishRelay.create<Pair<UserDescriptor, Boolean>>()
  /**
   * Waits for the first non-null active session and emits it once; each subscriber subscribes to
   * activeSessionObservable anew.
   */
  private val sessionSingle = sessionService.activeSessionObservable.filterNull().take(1).singleOrError()

  override val filter: String
    get() = filterStringRelay.value!!

  override fun setFilter(filter: String?) = filterStringRelay.accept(filter.orEmpty())

  /**
   * Always reports true, whatever the filter.
   */
  override val filteringContentObservable: Observable<Boolean> = Observable.just(true)

  override val workingObservable = workingActivityIndicator.asObservable()
  override val errorObservable: Observable<Optional<DataError>> = errorRelay

  override val selectedRecipientsObservable: Observable<List<UserDescriptor>> = selectedRecipientsRelay

  // Splits the selection into previews of newly selected rows and the previously selected descriptors
  override val selectedRecipientChangesObservable: Observable<Pair<List<UserPreview>, List<UserDescriptor>>> =
      selectedRecipientsObservable
          .distinctUntilChanged()
          .switchMap { selectedDescriptors ->
            groupedRecipientsRelay
                .take(1)
                .map { grouped ->
                  val previews = mutableListOf<UserPreview>()
                  // Descriptors from existingSelection go here; every other selected descriptor
                  // needs a row in the current groups to become a preview.
                  val existing = mutableListOf<UserDescriptor>()

                  // Example: existingSelection [A], selection [A, B], groups holding B give
                  // previews [B] and existing [A]; if B had no row it would be logged and dropped.
                  selectedDescriptors.forEach { descriptor ->
                    if (descriptor in existingSelection) {
                      existing.add(descriptor)
                      return@forEach
                    }

                    val row = grouped.map[descriptor]

                    if (row == null) {
                      Timber.e("Expected to find row of non previously selected descriptor $descriptor")
                      return@forEach
                    }

                    // Rows in this list are selected by definition, so their selected state is a
                    // constant true.
                    previews.add(ConcreteMessagesSelectRecipientPreview(row, context, htmlParser, Observable.just(true)))
                  }

                  previews to existing
                }
          }

  /**
   * Re-emits whenever the filter pipeline publishes new groups.
   */
  override val groupsObservable = groupedRecipientsRelay.map { it.groups }

  /**
   * Counts every stored row, not only those matching the filter; replayingShare shares one query
   * subscription and replays the last count.
   */
  override val itemCountObservable: Observable<Int> = sessionSingle
      .flatMapObservable { session ->
        session.database.channelSelectRecipientQueries.count()
            .asObservable(backgroundScheduler)
            .mapToOne()
            .map { it.toInt() }
      }
      .distinctUntilChanged()
      .replayingShare()

  /**
   * Each selection change waits for the session, then queries display names for the selected ids;
   * the result is Optional, and names are unescaped because insertion stores them escaped.
   */
  override val selectedRecipientsDisplayNamesObservable = selectedRecipientsRelay
      .switchMapSingle { selections ->
        sessionSingle.map { session ->
          session.database to selections
        }
      }
      .switchMap { (database, selections) ->
        database.channelSelectRecipientQueries
            .selectedDisplayNames(selections.map { it.id })
            .asObservable(backgroundScheduler)
            .mapToOptional()
            .map { it.map { name -> name.simpleHtmlUnescapedName } }
            .distinctUntilChanged()
      }
      .replayingShare()

  /**
   * Abilities are enabled once at least one recipient is selected.
   */
  override val abilitiesObservable = selectedRecipientsRelay
      .map { it.any() }
      .distinctUntilChanged()
      .map { MessagesSelectRecipientsAbilities(it) }

  override fun onStart() {
    // Seeded before the pipelines below start, so toggles and previews begin from the existing
    // selection.
    selectedRecipientsRelay.accept(existingSelection)

    // Observe list filtering
    sessionSingle
        .map { it.database }
        .flatMapObservable { database ->
          filterStringRelay
              .map { it.fts5FuzzyQueryPattern }
              .distinctUntilChanged()
              .map { database to it }
        }
        .switchMap { (database, query) ->
          when {
            // A non-empty filter searches and adapts the search rows into recipient rows
            query.isNotEmpty() -> database.channelSelectRecipientQueries
                .search(query)
                .asObservable(backgroundScheduler)
                .mapToListAdapted<Search, ChannelSelectRecipient>()
                .onErrorResumeNext { _: Throwable -> Observable.empty() }
            // An empty filter lists all recipients
            else -> database.channelSelectRecipientQueries
                .all()
                .asObservable(backgroundScheduler)
                .mapToList()
                // If there is a failure accessing the database, just avoid the blank update without
                // a message.
                .onErrorResumeNext { _: Throwable -> Observable.empty() }
          }
        }
        .map { GroupedRecipients.from(it.flatGroupBy { it.local_group_id }) }
        .subscribe(groupedRecipientsRelay)
        .autoDispose(this)

    // Fetch recipients
    requestRecipientsRelay
        .switchMapSingle { sessionSingle }
        .doOnNext { errorRelay.accept(Optional.empty()) }
        .switchMap { session ->
          val request = session.api.channels.availableRecipients()
              .subscribeOn(backgroundScheduler)
              .observeOn(backgroundScheduler)
              .map { response ->
                session.database.transaction {
                  // Runs in the same transaction as the inserts, so table observers are notified
                  // once for the whole batch.
                  session.database.channelSelectRecipientQueries.prepareForInsertion()

                  response.recipients
                      .flatMapIndexed { index, group ->
                        val groupId = index.toString()
                        // The group's position becomes its id, so the second group's users get
                        // groupId "1"; the title is repeated on every row of the group.
                        group.users.map { Triple(group.title, groupId, it) }
                      }
                      .forEach { (groupTitle, groupId, user) ->
                        session.database.channelSelectRecipientQueries.insert(
                            ChannelSelectRecipient(
                                user.id,
                                groupId,
                                groupTitle,
                                user.displayName?.simpleHtmlEscapedName.orEmpty(),
                                user.profileMedium
                            )
                        )
                      }
                }
              }
              .toObservable()

          // The working indicator is active while the request runs; failures go to
          // catchDataErrorOptionalInto with errorRelay, which was cleared when this request began.
          request
              .trackActivity(workingActivityIndicator)
              .catchDataErrorOptionalInto(errorRelay)
        }
        .subscribe()
        .autoDispose(this)

    // Select row observable
    selectRecipientRelay
        .switchMap { (descriptor, isSelected) ->
          Observable.zip(
              selectedRecipientsRelay,
              groupedRecipientsRelay,
              BiFunction { a: List<UserDescriptor>, b: GroupedRecipients -> a to b }
          )
              .map { (a, b) -> Quad(descriptor, isSelected, a, b.map.keys) }
              .take(1)
        }
        .subscribe { (descriptor, isSelected, list, allKeys) ->
          if (!isSelected) {
            // Deselecting copies the list and publishes only if the descriptor was present, so an
            // unselected row causes no emission.
            list.toMutableList().let { if (it.remove(descriptor)) selectedRecipientsRelay.accept(it) }
          } else if (!list.contains(descriptor) && allKeys.contains(descriptor)) {
            // Selecting adds only a descriptor not yet selected that exists among the currently
            // grouped rows, so rows hidden by the active filter cannot be added; zip with take(1)
            // reads one current value from each relay.
            list.toMutableList().apply { add(descriptor) }.also { selectedRecipientsRelay.accept(it) }
          }
        }
        .autoDispose(this)

    // Called last because requestRecipientsRelay is a PublishRelay: a request sent before the
    // fetch pipeline subscribes would be lost.
    refresh()
  }

  /**
   * Returns the relays to their initial values, so the next onStart starts from an empty list and
   * filter.
   */
  override fun onStop() {
    errorRelay.accept(Optional.empty())
    setFilter("")
    groupedRecipientsRelay.accept(GroupedRecipients.from(emptyList()))
    selectedRecipientsRelay.accept(emptyList())
  }

  /**
   * Emits only while the descriptor has a row in the current groups, and builds a new preview each
   * time the groups change; each call creates its own shared chain.
   */
  override fun recipientPreviewObservable(descriptor: UserDescriptor): Observable<MessagesSelectRecipientPreview> =
      groupedRecipientsRelay
          .map { it.map[descriptor].toOptional() }
          .filterNull()
          .map<MessagesSelectRecipientPreview> {
            // Lets a preview follow later toggles of its own descriptor, emitting only when that
            // state flips.
            val selectedObservable = selectedRecipientsRelay
                .map { descriptor in it }
                .distinctUntilChanged()

            ConcreteMessagesSelectRecipientPreview(it, context, htmlParser, selectedObservable)
          }
          .replayingShare()

  /**
   * Same stream as recipientPreviewObservable, narrowed to UserPreview.
   */
  override fun previewObservable(descriptor: UserDescriptor): Observable<UserPreview> =
      recipientPreviewObservable(descriptor).cast(UserPreview::class.java)

  /**
   * Only pushes a request event; nothing is fetched unless onStart has subscribed the fetch
   * pipeline.
   */
  override fun refresh() = requestRecipientsRelay.accept(Unit)

  /**
   * Like refresh, this only queues a toggle that the onStart pipeline applies against the current
   * selection and groups.
   */
  override fun setSelected(recipientDescriptor: UserDescriptor, selected: Boolean) {
    selectRecipientRelay.accept(recipientDescriptor to selected)
  }
}
