/*
 * Marks a media element as a document without adding any members of its own.
 */
package com.renlabex.education.android.data.service.note.editor.entity

interface NotesEditorDocumentElement : NotesEditorMediaElement
