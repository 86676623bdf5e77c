package renlabex.data.service.feature.routines.editor.child
