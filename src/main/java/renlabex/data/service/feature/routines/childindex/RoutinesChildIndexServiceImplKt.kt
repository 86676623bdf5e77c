package renlabex.data.service.feature.routines.childindex
