/*
 * Contract for a feature-scoped, countable work service that streams the current list of character
 * groups and gives a separate preview stream for any single user descriptor.
 */
package com.renlabex.common.android.data.service.user.grouped

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.model.entity.UserDescriptor

import io.reactivex.rxjava3.core.Observable

interface GroupedCharacterService :
    FeatureScopedServiceType,
    WorkService,
    CountableService {

    val groupsObservable: Observable<List<CharacterGroup>>

    fun previewObservable(descriptor: UserDescriptor): Observable<UserPreview>
}
