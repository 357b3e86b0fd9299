/*
 * Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth, whose hosted sign-in is not used
 * here): what the stand-in sign-in activity returns. fromResultIntent gives null when the user
 * backed out (no result data).
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    private IdpResponse() {
    }

    public static IdpResponse fromResultIntent(Intent data) {
        return data == null ? null : new IdpResponse();
    }

    /** The sign-in error: the stand-in sign-in never fails, so there is none. */
    public Exception getError() {
        return null;
    }
}
