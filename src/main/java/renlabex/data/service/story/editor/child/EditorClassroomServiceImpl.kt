package renlabex.data.service.story.editor.child
