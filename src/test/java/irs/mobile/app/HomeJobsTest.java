package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import irs.mobile.app.Activity.MainHome;

/** Jobs of the signed-in home (A6…). */
public class HomeJobsTest extends JobTest {

    /** A6: the home shows the reseller's saldo from getme. */
    @Test
    public void homeShowsSaldo() {
        chooseServer("IRS01");
        signIn("device-budi");
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        waitFor(() -> String.valueOf(((TextView) home.findViewById(R.id.tvsaldo)).getText()).contains("500"));
        assertTrue(((TextView) home.findViewById(R.id.tvsaldo)).getText().toString().contains("500.000"));
    }
}
