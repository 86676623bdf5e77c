/*
 * Pairs a fixed id with the first WorkInfo of a list.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.WorkInfo
import io.reactivex.rxjava3.functions.Function

internal class FirstWorkInfoPairMapper(private val id: String) : Function<List<WorkInfo>, Pair<String, WorkInfo>> {

    /**
     * first() throws NoSuchElementException when the list is empty.
     */
    override fun apply(list: List<WorkInfo>): Pair<String, WorkInfo> = id to list.first()

}
