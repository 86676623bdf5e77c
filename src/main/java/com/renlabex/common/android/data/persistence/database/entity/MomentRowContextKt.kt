/*
 * Turns an API Moment into a deferred database write whose query and field mapping depend on the
 * row context. Nothing is written until the returned savable's save runs with a Database, and the
 * moment's fields are read only at that point.
 */
@file:JvmName("MomentRowContextKt")

package com.renlabex.common.android.data.persistence.database.entity

import com.renlabex.common.android.data.api.entity.Moment

fun MomentRowContext.generateMomentSavable(moment: Moment): DatabaseSavable {
    return when (this) {
        MomentRowContext.Index -> DatabaseSavable {
            // Index rows take likesCount as it is and keep displaySubtitle. commentsCount falls
            // back to reactionsCount, then to the size of reactions; for example, null, null and
            // three reactions gives 3.
            it.momentQueries.insertPreviewFromIndex(
                id = moment.id,
                userId = moment.user.id(),
                media = moment.media.orEmpty(),
                content = moment.content,
                displaySubtitle = moment.displaySubtitle,
                likesCount = moment.likesCount?.toLong(),
                commentsCount = (moment.commentsCount
                    ?: moment.reactionsCount ?: moment.reactions?.size)?.toLong(),
                permissions = moment.permissions,
                date = moment.date,
                createdAt = moment.createdAt,
                updatedAt = moment.updatedAt,
            )
        }
        MomentRowContext.Show -> DatabaseSavable {
            // Show rows leave out displaySubtitle and let likesCount fall back to likes.count when
            // it is absent.
            it.momentQueries.insertPreviewFromShow(
                id = moment.id,
                userId = moment.user.id(),
                media = moment.media.orEmpty(),
                content = moment.content,
                likesCount = (moment.likesCount
                    ?: moment.likes?.count)?.toLong(),
                commentsCount = (moment.commentsCount
                    ?: moment.reactionsCount ?: moment.reactions?.size)?.toLong(),
                permissions = moment.permissions,
                date = moment.date,
                createdAt = moment.createdAt,
                updatedAt = moment.updatedAt,
            )
        }
    }
}
