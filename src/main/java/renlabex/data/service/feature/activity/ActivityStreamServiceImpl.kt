package renlabex.data.service.feature.activity
