package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/**
 * A simple implementation of [TitleViewModel]
 */
class SimpleTitleViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<CharSequence>> = Observable.just(Optional.empty()),
) : TitleViewModel, UniqueIdentifiableViewModel
