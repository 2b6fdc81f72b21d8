package com.talrovo.android.models.v3.payloads;

/**
 * Payload to reset a user's password
 */
public class ResetPasswordRequest {
    String email;

    /**
     * The email is stored as given; null is not rejected.
     */
    public ResetPasswordRequest(String email) {
        this.email = email;
    }
}
