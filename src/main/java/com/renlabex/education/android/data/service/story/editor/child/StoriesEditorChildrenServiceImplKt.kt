package com.renlabex.education.android.data.service.story.editor.child
