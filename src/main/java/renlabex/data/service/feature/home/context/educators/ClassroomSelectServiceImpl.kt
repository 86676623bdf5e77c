package renlabex.data.service.feature.home.context.educators
