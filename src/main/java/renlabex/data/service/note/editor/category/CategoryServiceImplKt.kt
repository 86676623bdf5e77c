package renlabex.data.service.note.editor.category
