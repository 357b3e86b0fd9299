package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.fragment.Fragment_pasar;

/**
 * The market home as a screen of its own: hosts Fragment_pasar, which sets this activity's action
 * bar from its own toolbar.
 */
public class Pasar extends AppCompatActivity {

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    /** The second argument is not used by the screen (callers pass null). */
    public static void navigate(Activity activity, String obj) {
        Intent i = new Intent(activity, Pasar.class);
        i.putExtra(EXTRA_OBJECT, obj);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, new Fragment_pasar())
                    .commit();
        }
    }
}
