package com.renlabex.education.android.data.service.feature.messages.editor.media
