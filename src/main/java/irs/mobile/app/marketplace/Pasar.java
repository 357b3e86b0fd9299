package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.fragment.Fragment_pasar;

/**
 * The market home as a screen of its own: hosts Fragment_pasar, which sets this activity's action
 * bar from its own toolbar.
 */
public class Pasar extends AppCompatActivity {

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    private Toolbar actionBarToolbar;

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

    /**
     * Fragment_pasar sets its toolbar again each time it builds its menu, and setting an action
     * bar rebuilds the menu, which would repeat without end; the toolbar that already is the
     * action bar is therefore not set a second time.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar != null && toolbar == actionBarToolbar) return;
        actionBarToolbar = toolbar;
        super.setSupportActionBar(toolbar);
    }
}
