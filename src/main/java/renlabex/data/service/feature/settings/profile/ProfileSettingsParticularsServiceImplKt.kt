package renlabex.data.service.feature.settings.profile
