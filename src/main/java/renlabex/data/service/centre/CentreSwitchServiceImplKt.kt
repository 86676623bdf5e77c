package renlabex.data.service.centre
