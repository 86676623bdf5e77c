/*
 * Closed set of note save states; every state except Saved carries the NotePreviewSaveContext it
 * belongs to.
 */
package renlabex.data.service.preview

public sealed class NotePreviewStatus {
  public data class Saving(val context: NotePreviewSaveContext) : NotePreviewStatus()

  public object Saved : NotePreviewStatus()

  public data class Completed(val context: NotePreviewSaveContext) :
    NotePreviewStatus()

  public data class Error(val context: NotePreviewSaveContext) : NotePreviewStatus()
}
