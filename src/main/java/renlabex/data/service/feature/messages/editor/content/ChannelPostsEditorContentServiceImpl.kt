package renlabex.data.service.feature.messages.editor.content
