/*
 * Builds a sign-in multi-request payload: a POST of the provider, username and credential to the
 * session endpoint, then GETs of the profile and primary email, with mash set to "true". It has
 * the same shape as RegistrationRequest, differing only in the first segment's endpoint and
 * parameters.
 */
package com.talrovo.android.models.v3.payloads;

/**
 * Payload for a sign-in request to the Evite server
 */
public class SignInRequest {

    private static final String LOGIN_ENDPOINT = "/api/v3/account/session/";
    private static final String PROFILE_ENDPOINT = "/api/v3/user/self/profile/";
    private static final String EMAIL_ENDPOINT = "/api/v3/user/self/email_primary/";

    String mash = "true";
    MultiRequestSegment[] requests;

    public SignInRequest(String provider, String username, String credential) {

        SignInParameters signInParameters = new SignInParameters(provider, username, credential);
        // Shared by both GET segments, whose parameters are null.
        MultiRequestSegment.RestMethod getAction = MultiRequestSegment.RestMethod.GET;
        this.requests = new MultiRequestSegment[]{
                new MultiRequestSegment<SignInParameters>(MultiRequestSegment.RestMethod.POST, LOGIN_ENDPOINT, signInParameters),
                new MultiRequestSegment<String>(getAction, PROFILE_ENDPOINT, null),
                new MultiRequestSegment<String>(getAction, EMAIL_ENDPOINT, null)
        };
    }

    /**
     * Parameters to send for a sign in.
     */
    public static class SignInParameters {
        String provider;
        String username;
        String credential;
        /**
         * Always sent as "false"; the constructor does not set it.
         */
        String legacy = "false";

        public SignInParameters(String provider, String username, String credential) {
            this.provider = provider;
            this.username = username;
            this.credential = credential;
        }
    }
}
