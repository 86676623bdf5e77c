package renlabex.data.service.note.editor.content
