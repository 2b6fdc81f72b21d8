package com.talrovo.android.models.v3.multi_response;

import java.util.List;

/**
 * Wrapper around the multi-response body
 *
 * @param <T> Type of object received after merging the responses
 */
public class Message<T> {
    /**
     * Both lists start null, not empty, so check before iterating.
     */
    public List<Integer> status_codes = null;
    public List<Response<T>> responses = null;
    public T mashed;
}
