package renlabex.data.service.feature.routines.eventindex
