package com.talrovo.android.models.v3;

import rh.c_2;

/**
 * Base for responses whose only shared field is an Integer status code.
 */
public class GenericResponse {
    @c_2("status_code")
    public Integer statusCode;
}
