package com.talrovo.android.models.v3.multi_response;

/**
 * Wraps the response to a multi-response request.
 *
 * @param <T> Type of object that this Response will be mashed into
 */
public class ResponseEnvelope<T> {
    /**
     * Boxed Integer, so it is null when unset rather than zero.
     */
    public Integer status_code;
    public Message<T> message;
}
