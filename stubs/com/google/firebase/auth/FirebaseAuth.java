/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, a hosted sign-in service not
 * used here): holds the current user in memory for the running process. getCurrentUser() is null
 * until someone signs in through the AuthUI stand-in (or a caller sets a user with
 * setCurrentUser); signOut() clears it.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Stand-in only: makes the given user the signed-in one (null signs out). */
    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    public void signOut() {
        currentUser = null;
    }
}
