package com.renlabex.education.android.data.service.feature.settings.profile
