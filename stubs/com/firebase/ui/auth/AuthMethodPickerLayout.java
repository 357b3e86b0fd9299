/*
 * Stand-in for com.firebase.ui.auth.AuthMethodPickerLayout (FirebaseUI Auth, whose hosted sign-in
 * is not used here): the app's own sign-in screen layout and the ids of its provider buttons, shown
 * by the AuthUI stand-in's sign-in activity.
 */
package com.firebase.ui.auth;

public class AuthMethodPickerLayout {

    final int layoutId;
    final int googleButtonId;
    final int facebookButtonId;

    private AuthMethodPickerLayout(Builder b) {
        layoutId = b.layoutId;
        googleButtonId = b.googleButtonId;
        facebookButtonId = b.facebookButtonId;
    }

    public static class Builder {
        private final int layoutId;
        private int googleButtonId;
        private int facebookButtonId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setGoogleButtonId(int id) {
            googleButtonId = id;
            return this;
        }

        public Builder setFacebookButtonId(int id) {
            facebookButtonId = id;
            return this;
        }

        public AuthMethodPickerLayout build() {
            return new AuthMethodPickerLayout(this);
        }
    }
}
