package com.renlabex.common.android.utility.lifecycle
