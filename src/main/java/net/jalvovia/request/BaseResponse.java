/*
 * Abstract response base whose constructor takes the JSON but does nothing with it.
 */
package net.jalvovia.request;

import org.json.JSONObject;

public abstract class BaseResponse {

    public enum Status{
        SUCCESS, FAIL
    }

    public BaseResponse(JSONObject json){

    }
}
