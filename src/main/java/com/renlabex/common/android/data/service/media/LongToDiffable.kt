package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.common.android.utility.diff.getDiffable

/**
 * Turn a [Long] id into an instance of [Diffable].
 */
internal val LongToDiffable = { id: Long ->
    id.getDiffable()
}
