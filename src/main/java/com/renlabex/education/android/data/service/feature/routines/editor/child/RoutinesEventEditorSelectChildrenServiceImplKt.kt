package com.renlabex.education.android.data.service.feature.routines.editor.child
