package com.talrovo.android.models.v3.contacts;

import java.util.List;

import rh.c_2;

public class EviteContactResponse {

    @c_2("status_code")
    public Integer statusCode;

    /**
     * The message value is held directly as the contact list.
     */
    @c_2("message")
    public List<EviteContact> contacts;

}
