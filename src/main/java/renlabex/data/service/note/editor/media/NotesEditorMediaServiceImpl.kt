package renlabex.data.service.note.editor.media
