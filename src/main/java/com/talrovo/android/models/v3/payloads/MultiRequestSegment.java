package com.talrovo.android.models.v3.payloads;

/**
 * Segment of a multi-request.
 * Use in conjunction with other segments of type {@link MultiRequestSegment} in a multi-request payload.
 *
 * @param <T> Type of parameters to send to the indicated operation
 */
public class MultiRequestSegment<T> {
    String operation;
    String path;
    T parameters;

    public MultiRequestSegment(RestMethod operation, String path, T parameters) {
        // Stores the enum name, so RestMethod.GET becomes "GET". A null operation throws
        // NullPointerException here.
        this.operation = operation.toString();
        this.path = path;
        this.parameters = parameters;
    }

    // Supported REST operations
    enum RestMethod {
        POST, GET, PUT, PATCH, DELETE;
    }

}
