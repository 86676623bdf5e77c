package com.renlabex.education.android.data.service.note.editor.content
