package renlabex.data.service.feature.messages.editor.media
