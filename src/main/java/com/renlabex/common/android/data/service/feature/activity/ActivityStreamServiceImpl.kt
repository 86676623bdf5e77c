package com.renlabex.common.android.data.service.feature.activity
