/*
 * Contract for the message recipient picker. It is grouped and filterable, and it is built by
 * Factory from an existing selection of users. Callers change the selection through setSelected.
 * They observe it as descriptors, as a joined display-name string, as changes and as Submit
 * abilities. They also get a per-user preview.
 */
package renlabex.data.service.feature.messages.editor.recipients

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import kotlin.Pair

import renlabex.data.UserDescriptor
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.FilterableService
import renlabex.data.service.user.UserPreview
import renlabex.data.service.user.grouped.GroupedCharacterService

interface MessagesSelectRecipientsService :
    FeatureScopedServiceType, GroupedCharacterService, FilterableService {

    val abilitiesObservable: Observable<MessagesSelectRecipientsAbilities>

    /**
     * Each emission pairs a list of UserPreview with a list of UserDescriptor.
     */
    val selectedRecipientChangesObservable: Observable<Pair<List<UserPreview>, List<UserDescriptor>>>

    val selectedRecipientsObservable: Observable<List<UserDescriptor>>

    /**
     * Optional, so an emission can carry no names.
     */
    val selectedRecipientsDisplayNamesObservable: Observable<Optional<String>>

    /**
     * selected sets the given user's selection state.
     */
    fun setSelected(recipientDescriptor: UserDescriptor, selected: Boolean)

    fun recipientPreviewObservable(
        descriptor: UserDescriptor
    ): Observable<MessagesSelectRecipientPreview>

    fun interface Factory {
        fun create(existingSelection: List<UserDescriptor>): MessagesSelectRecipientsService
    }
}
