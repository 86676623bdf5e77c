package renlabex.data.service.note.editor.entity

/**
 * Document elements share the whole media element contract; this interface adds no members of its
 * own.
 */
interface NotesEditorDocumentElement : NotesEditorMediaElement
