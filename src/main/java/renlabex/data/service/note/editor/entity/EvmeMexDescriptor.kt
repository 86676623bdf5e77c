/*
 * A Parcelable editor-note key. Its diffId joins id and noteId, and a null noteId is appended as
 * the text "null".
 */
package renlabex.data.service.note.editor.entity

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

@Parcelize
data class EvmeMexDescriptor(
  val id: String,
  val noteId: String?
) : Parcelable, Diffable {

  @IgnoredOnParcel
  override val diffId: Any = id + noteId

  companion object

}
