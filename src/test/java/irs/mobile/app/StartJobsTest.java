package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import irs.mobile.app.Activity.ActivityServercode;
import irs.mobile.app.utils.SharePref;

/** Jobs of the start: the server code (A1). */
public class StartJobsTest extends JobTest {

    /** A1: the launcher asks for a server code first; a known code is stored and handed back. */
    @Test
    public void launcherAsksForServerCodeAndStoresIt() {
        ActivityInstruction launcher = Robolectric.buildActivity(ActivityInstruction.class).setup().get();
        Intent asked = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ActivityServercode.class.getName(), asked.getComponent().getClassName());

        ActivityController<ActivityServercode> c = Robolectric.buildActivity(ActivityServercode.class, asked).setup();
        ActivityServercode screen = c.get();
        ((EditText) screen.findViewById(R.id.txt_server_code)).setText("IRS01");
        screen.findViewById(R.id.btn_next).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("IRS01", SharePref.getInstance().getServer_id());
        assertEquals("IRS Pulsa", SharePref.getInstance().getServer_name());
    }

    /** A1 error path: an unknown code keeps the screen open and stores nothing. */
    @Test
    public void unknownServerCodeIsRefused() {
        ActivityServercode screen = Robolectric.buildActivity(ActivityServercode.class).setup().get();
        ((EditText) screen.findViewById(R.id.txt_server_code)).setText("NOPE");
        screen.findViewById(R.id.btn_next).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog));
        assertTrue(!screen.isFinishing());
        assertEquals("", SharePref.getInstance().getServer_id());
    }
}
