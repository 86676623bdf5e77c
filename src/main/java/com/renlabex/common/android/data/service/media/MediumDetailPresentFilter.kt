package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Predicate

/**
 * Filter an optional [MediumDetail] so that it only yields a value with an [MediumDetail.imageUrl].
 */
internal val MediumDetailPresentFilter = Predicate<@kotlin.jvm.JvmSuppressWildcards Optional<MediumDetail>> { optional ->
    optional.unwrap()?.imageUrl != null
}
