/*
 * Builds a multi-request registration payload: one POST of the new account details to the account
 * endpoint, followed by GETs of the user's profile and primary email, with mash set to the string
 * "true".
 */
package com.talrovo.android.models.v3.payloads;

/**
 * Payload for a registration request to the Evite server
 */
public class RegistrationRequest {

    private static final String REGISTRATION_ENDPOINT = "/api/v3/account/details/";
    private static final String PROFILE_ENDPOINT = "/api/v3/user/self/profile/";
    private static final String EMAIL_ENDPOINT = "/api/v3/user/self/email_primary/";

    String mash = "true";
    MultiRequestSegment[] requests;

    public RegistrationRequest(String email, String firstName, String lastName, String password, Boolean emailOptin) {
        RegistrationParameters registrationParameters = new RegistrationParameters(email, firstName, lastName, password, emailOptin);
        // Segments are listed as the POST first, then the two GETs, which carry null parameters;
        // each segment stores its method's name, such as "POST".
        this.requests = new MultiRequestSegment[]{
                new MultiRequestSegment<RegistrationParameters>(MultiRequestSegment.RestMethod.POST, REGISTRATION_ENDPOINT, registrationParameters),
                new MultiRequestSegment<String>(MultiRequestSegment.RestMethod.GET, PROFILE_ENDPOINT, null),
                new MultiRequestSegment<String>(MultiRequestSegment.RestMethod.GET, EMAIL_ENDPOINT, null)
        };

    }

    /**
     * Parameters to send for new registration.
     */
    public static class RegistrationParameters {

        String email;
        String first_name;
        String last_name;
        String password;
        String email_optin;

        /**
         * Every registration sends gender "f" and legacy "false" regardless of the constructor's
         * arguments.
         */
        String gender = "f";
        String legacy = "false";

        public RegistrationParameters(String email, String firstName, String lastName, String password, Boolean emailOptin) {
            this.email = email;
            this.first_name = firstName;
            this.last_name = lastName;
            this.password = password;
            // A null opt-in is sent as "false"; otherwise Boolean.toString gives "true" or
            // "false".
            this.email_optin = emailOptin == null ? Boolean.FALSE.toString() : emailOptin.toString();
        }
    }
}
