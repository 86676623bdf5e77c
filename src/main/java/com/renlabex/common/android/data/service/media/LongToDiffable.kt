package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.common.android.utility.diff.getDiffable
import com.renlabex.common.android.utility.diff.diffable

/**
 * Turn a [Long] id into an instance of [Diffable].
 */
internal val LongToDiffable = { id: Long ->
    id.getDiffable()
}

private object LongToDiffable : (Long) -> Diffable {
    /**
     * Wraps the Long as a Diffable through the diffable extension.
     */
    override fun invoke(l: Long) = l.diffable
}
