package com.renlabex.education.android.data.service.centre
