/*
 * The three contexts a note save can be tagged with in NotePreviewStatus.
 */
package renlabex.data.service.preview

public enum class NotePreviewSaveContext {
  Save, Media, Unknown
}
