/*
 * Result event for a sound upload to Transloadit; its success check, inherited from the base, also
 * requires an empty or absent response error.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.TransloaditResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class TransloaditUploadSoundRequestEvent extends AbstractTransloaditUploadRequestEvent {

    public TransloaditUploadSoundRequestEvent(DispatchRequest request, TransloaditResponse response, boolean success) {
        super(request, response, success);
    }

}
