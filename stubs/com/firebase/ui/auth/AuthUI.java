/*
 * Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI Auth, whose hosted sign-in is not used
 * here). createSignInIntentBuilder()...build() gives an Intent (action ACTION_SIGN_IN) to
 * StandInSignInActivity, which signs in a local user and returns RESULT_OK; signOut clears the
 * FirebaseAuth stand-in's user and returns a finished Task.
 */
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {

    /** Action of the sign-in intent; StandInSignInActivity's manifest entry filters on it. */
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.standin.SIGN_IN";
    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.standin.PROVIDERS";
    static final String EXTRA_LAYOUT = "com.firebase.ui.auth.standin.LAYOUT";
    static final String EXTRA_GOOGLE_BUTTON = "com.firebase.ui.auth.standin.GOOGLE_BUTTON";
    static final String EXTRA_FACEBOOK_BUTTON = "com.firebase.ui.auth.standin.FACEBOOK_BUTTON";
    static final String EXTRA_THEME = "com.firebase.ui.auth.standin.THEME";
    static final String EXTRA_LOGO = "com.firebase.ui.auth.standin.LOGO";

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    /** A sign-in provider offered on the sign-in screen. */
    public static class IdpConfig {
        final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static class FacebookBuilder {
            public IdpConfig build() {
                return new IdpConfig("facebook.com");
            }
        }
    }

    public class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();
        private AuthMethodPickerLayout pickerLayout;
        private int theme;
        private int logo;

        /**
         * Duplicate providers are kept here, whereas FirebaseUI rejects them with an exception.
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public SignInIntentBuilder setAuthMethodPickerLayout(AuthMethodPickerLayout layout) {
            pickerLayout = layout;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        /**
         * An empty provider list is sent as is, whereas FirebaseUI falls back to email sign-in.
         */
        public Intent build() {
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig c : providers) ids.add(c.providerId);
            Intent intent = new Intent(ACTION_SIGN_IN);
            intent.putStringArrayListExtra(EXTRA_PROVIDERS, ids);
            intent.putExtra(EXTRA_THEME, theme);
            intent.putExtra(EXTRA_LOGO, logo);
            if (pickerLayout != null) {
                intent.putExtra(EXTRA_LAYOUT, pickerLayout.layoutId);
                intent.putExtra(EXTRA_GOOGLE_BUTTON, pickerLayout.googleButtonId);
                intent.putExtra(EXTRA_FACEBOOK_BUTTON, pickerLayout.facebookButtonId);
            }
            return intent;
        }
    }
}
