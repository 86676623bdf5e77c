package renlabex.data.service.story.editor.tag
