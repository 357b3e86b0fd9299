/*
 * Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth, whose hosted sign-in is not used
 * here): what the stand-in sign-in activity returns. fromResultIntent gives null when the user
 * backed out (no result data).
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    static final String EXTRA_PROVIDER = "com.firebase.ui.auth.standin.PROVIDER";
    static final String EXTRA_ERROR = "com.firebase.ui.auth.standin.ERROR";

    private final String providerType;
    private final Exception error;

    private IdpResponse(String providerType, Exception error) {
        this.providerType = providerType;
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null) return null;
        String message = data.getStringExtra(EXTRA_ERROR);
        return new IdpResponse(data.getStringExtra(EXTRA_PROVIDER), message == null ? null : new Exception(message));
    }

    public String getProviderType() {
        return providerType;
    }

    /** The sign-in error, or null when sign-in succeeded. */
    public Exception getError() {
        return error;
    }
}
