/*
 * Stand-in sign-in screen for the FirebaseUI Auth stand-in (AuthUI): no hosted sign-in. It shows
 * the app's picker layout when one was given (else a plain list of provider buttons); a tap on a
 * provider button signs in a local user on this device (same uid each time for that provider),
 * sets it as FirebaseAuth's current user and returns RESULT_OK with an IdpResponse. Back returns
 * RESULT_CANCELED with no data.
 */
package com.firebase.ui.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.UUID;

public class StandInSignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        int theme = in.getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);

        int layout = in.getIntExtra(AuthUI.EXTRA_LAYOUT, 0);
        if (layout != 0) {
            setContentView(layout);
            bind(in.getIntExtra(AuthUI.EXTRA_GOOGLE_BUTTON, 0), "google.com");
            bind(in.getIntExtra(AuthUI.EXTRA_FACEBOOK_BUTTON, 0), "facebook.com");
            return;
        }

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        int logo = in.getIntExtra(AuthUI.EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(logo);
            column.addView(image);
        }
        ArrayList<String> providers = in.getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS);
        if (providers == null || providers.isEmpty()) {
            providers = new ArrayList<>();
            providers.add("google.com");
        }
        for (String provider : providers) {
            Button button = new Button(this);
            button.setText("Sign in with " + (provider.startsWith("facebook") ? "Facebook" : "Google"));
            button.setOnClickListener(v -> signIn(provider));
            column.addView(button);
        }
        setContentView(column);
    }

    private void bind(int id, String provider) {
        if (id == 0) return;
        View button = findViewById(id);
        if (button != null) button.setOnClickListener(v -> signIn(provider));
    }

    private void signIn(String provider) {
        SharedPreferences prefs = getSharedPreferences("firebase_auth_standin", MODE_PRIVATE);
        String key = "uid." + provider;
        String uid = prefs.getString(key, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, uid).apply();
        }
        FirebaseAuth.getInstance().setCurrentUser(
                new FirebaseUser(uid, "Local User", "local.user@example.com", null));
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
