/*
 * Typed result event for a data request, holding a DataResponse, the originating DispatchRequest
 * and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.DataResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class DataRequestEvent extends AbstractDispatchEvent<DataResponse> {

    public DataRequestEvent(DispatchRequest request, DataResponse response, boolean success) {
        super(request, response, success);
    }

}
