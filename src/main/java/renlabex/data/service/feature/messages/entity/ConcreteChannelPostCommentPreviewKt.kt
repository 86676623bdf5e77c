package renlabex.data.service.feature.messages.entity
