/*
 * Unchecked exception whose fixed message states the user is not signed in.
 */
package com.talrovo.android.repositories

class UserNotSignedInException : RuntimeException("User is not signed in,")
