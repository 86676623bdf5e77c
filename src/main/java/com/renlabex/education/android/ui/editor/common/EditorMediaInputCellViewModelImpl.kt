/*
 * Reads one media row from a cursor into fixed fields when the object is built, so later cursor
 * moves do not change it. It also derives a selection stream from a shared list of selected paths.
 * A tap passes the item's path to the supplied callback.
 */
package com.renlabex.education.android.ui.editor.common

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore

import com.renlabex.common.android.utility.DateUtils
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.core.Observable

class EditorMediaInputCellViewModelImpl(
    context: Context,
    cursor: Cursor?,
    position: Int,
    columnIndexes: Map<String, Int>,
    selectionObservable: Observable<List<String>>,
    private val tapped: (String) -> Unit
) : EditorMediaInputCellViewModel {

  override val uniqueId: Any
  override val data: String
  override val isVideo: Boolean
  override val duration: CharSequence?
  private val isSelectedAtPositionObservable: Observable<Optional<Int>>
  override fun isSelectedAtPositionObservable() = isSelectedAtPositionObservable
  override fun tapped() = tapped.invoke(data)

  init {
    // The cursor only moves when it is not already on the row. A null cursor falls through to
    // placeholder values.
    if (cursor == null || cursor.position != position) {
      cursor?.moveToPosition(position)
    }
    // Every column lookup uses !!, so columnIndexes must hold each column read here or
    // construction throws.
    uniqueId = when (cursor) {
      null -> "null_id"
      else -> cursor.getLong(columnIndexes[MediaStore.Files.FileColumns._ID]!!)
    }
    data = when (cursor) {
      null -> ""
      else -> cursor.getString(columnIndexes[MediaStore.MediaColumns.DATA]!!) ?: ""
    }
    isVideo = cursor?.isVideoType() ?: false
    @Suppress("DEPRECATION")
    duration = when {
      hasDurationMediaStoreColumn -> when (cursor) {
        null -> null
        else -> DateUtils.formatDuration((cursor
            .getLong(columnIndexes[MediaStore.Video.VideoColumns.DURATION]!!) / 1000))
      }
      else -> null
    }
    // 1-based position of this item in the selection, empty when not selected
    isSelectedAtPositionObservable = selectionObservable
        .map {
          // indexOf returns -1 for an unselected path, which becomes empty. A path third in the
          // list yields 3.
          val index = it.indexOf(data).takeIf { it != -1 }?.let { it + 1 }
          index.toOptional()
        }
        .distinctUntilChanged()
  }
}
