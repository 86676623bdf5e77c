/*
 * Turns an API moment into a deferred database write, picking the insert query by the endpoint the
 * moment came from. Nothing touches the database until the returned savable's save is called.
 */
package renlabex.data.persistence.database.entity

import renlabex.data.api.entity.Moment

fun MomentRowContext.generateMomentSavable(moment: Moment): DatabaseSavable =
  when (this) {
    MomentRowContext.Index ->
      DatabaseSavable {
        // Index rows put media into previewMedia, turning a null list into an empty one, and take
        // likesCount only as sent, with no fallback.
        it.momentQueries.insertPreviewFromIndex(
          id = moment.id,
          userId = moment.user.id,
          previewMedia = moment.media ?: listOf(),
          content = moment.content,
          displaySubtitle = moment.displaySubtitle,
          likes = moment.likes,
          likesCount = moment.likesCount?.toLong(),
          // we don't always have a reactions list from Index.
          // In some cases we have commentsCount, in others we have reactionCount,
          // so we will check them in order.
          commentsCount =
            (moment.commentsCount ?: moment.reactionsCount ?: moment.reactions?.size)?.toLong(),
          permissions = moment.permissions,
          date = moment.date,
          createdAt = moment.createdAt,
          updatedAt = moment.updatedAt
        )
      }
    MomentRowContext.Show ->
      DatabaseSavable {
        // Show rows fill media rather than previewMedia and fall back to the likes object's count
        // when likesCount is null. For example, a null likesCount with likes.count of 3 stores 3,
        // and a null for both stores null. Comments use the same fallback chain as Index.
        it.momentQueries.insertPreviewFromShow(
          id = moment.id,
          userId = moment.user.id,
          media = moment.media ?: listOf(),
          content = moment.content,
          likes = moment.likes,
          likesCount = (moment.likesCount ?: moment.likes?.count)?.toLong(),
          commentsCount =
            (moment.commentsCount ?: moment.reactionsCount ?: moment.reactions?.size)?.toLong(),
          permissions = moment.permissions,
          date = moment.date,
          createdAt = moment.createdAt,
          updatedAt = moment.updatedAt
        )
      }
  }
