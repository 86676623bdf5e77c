/*
 * Contract for choosing message recipients. Recipients are grouped alphabetically and can be
 * filtered. setSelected toggles a single user, and the observables report the selection, the
 * display names of the selected users, the changes and the Submit ability.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.recipients

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.FilterableService
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.data.service.user.grouped.GroupedCharacterService
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface MessagesSelectRecipientsService : FeatureScopedServiceType, GroupedCharacterService, FilterableService {
    interface Factory {
        /**
         * The existing selection is the starting point for the selection state.
         */
        fun create(existingSelection: List<UserDescriptor>): MessagesSelectRecipientsService
    }

    fun recipientPreviewObservable(descriptor: UserDescriptor): Observable<MessagesSelectRecipientPreview>
    fun setSelected(recipientDescriptor: UserDescriptor, selected: Boolean)
    fun getSelectedRecipientsDisplayNamesObservable(): Observable<Optional<String>>
    fun getSelectedRecipientsObservable(): Observable<List<UserDescriptor>>
    /**
     * Pairs the previews with the descriptors of the selected recipients.
     */
    fun getSelectedRecipientChangesObservable(): Observable<Pair<List<UserPreview>, List<UserDescriptor>>>
    fun getAbilitiesObservable(): Observable<MessagesSelectRecipientsAbilities>
}
