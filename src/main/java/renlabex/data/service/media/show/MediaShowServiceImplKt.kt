package renlabex.data.service.media.show
