/*
 * Tests of the app's start flows under Robolectric: choosing a server by code, opening from a
 * referral link, signing in on MainHome through StandInSignInActivity, phone verification in
 * SerpulLogin by OTP then PIN, online registration, and the one-time tutorial prompt on
 * MainActivity. Each screen is built directly, and a result is carried back by hand with
 * receiveResult, because a built activity's started intents are only recorded. Tests share the
 * SharePref singleton and the backend from JobTest. The OTP helpers chain sendOtp into toPinStep,
 * and the registration tests chain fillRegistration into pickRegion before submitting.
 */
package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.view.PinView;
import com.firebase.ui.auth.StandInSignInActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import irs.mobile.app.Activity.ActivityServercode;
import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.utils.SharePref;

/** Jobs of the start: server code, referral link, sign-in, OTP and PIN, registration. */
public class StartJobsTest extends JobTest {

    /** The launcher asks for a server code first; a known code is stored and handed back. */
    @Test
    public void launcherAsksForServerCodeAndStoresIt() {
        // setup() runs create, start and resume. By then the launcher has already asked for the
        // server code screen for a result, which startedForResult reads back.
        ActivityInstruction launcher = Robolectric.buildActivity(ActivityInstruction.class).setup().get();
        Intent asked = startedForResult(launcher).intent;
        assertEquals(ActivityServercode.class.getName(), asked.getComponent().getClassName());

        // The screen is built from the launcher's own intent, so it gets the extras a real launch
        // would carry.
        ActivityController<ActivityServercode> c = Robolectric.buildActivity(ActivityServercode.class, asked).setup();
        ActivityServercode screen = c.get();
        ((EditText) screen.findViewById(R.id.txt_server_code)).setText("IRS01");
        screen.findViewById(R.id.btn_next).performClick();
        // The code is checked against the server before the screen closes, so the result and the
        // stored values are read only once it is finishing.
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("IRS01", SharePref.getInstance().getServer_id());
        // The name is not typed anywhere; it can only have come from the server's answer for code
        // IRS01.
        assertEquals("IRS Pulsa", SharePref.getInstance().getServer_name());
    }

    /** Error path: an unknown code keeps the screen open and stores nothing. */
    @Test
    public void unknownServerCodeIsRefused() {
        ActivityServercode screen = Robolectric.buildActivity(ActivityServercode.class).setup().get();
        ((EditText) screen.findViewById(R.id.txt_server_code)).setText("NOPE");
        screen.findViewById(R.id.btn_next).performClick();
        // The refusal comes as a dialog containing "tidak ditemukan", not as a finish with an
        // error result.
        dialogSaying("tidak ditemukan");
        assertFalse(screen.isFinishing());
        // The server id is still empty, so the refused code was not kept.
        assertEquals("", SharePref.getInstance().getServer_id());
    }

    /** A referral link keeps the referrer as the upline for registration and opens the home. */
    @Test
    public void referralLinkKeepsUplineAndOpensHome() {
        chooseServer("IRS01");
        // The sid query parameter names the server and reff names the referrer that should become
        // the registration upline.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(backend.url() + "link?sid=IRS01&reff=R100"));
        ActivityServercode screen = Robolectric.buildActivity(ActivityServercode.class, link).setup().get();
        // The link is handled after setup returns, so this polls until the screen has recorded a
        // started activity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainHome.class.getName(), started(screen).getComponent().getClassName());
        assertEquals("R100", SharePref.getInstance().getUplineRegister());
    }

    /** Signing in on a device the server does not know leads to phone verification. */
    @Test
    public void signInOnNewDeviceAsksForPhoneVerification() {
        chooseServer("IRS01");
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        ShadowActivity.IntentForResult signIn = startedForResult(home);
        // The picker gets its own copy of the sign-in intent, so the copy the home sent stays as
        // it was for receiveResult below.
        StandInSignInActivity picker = Robolectric.buildActivity(StandInSignInActivity.class, new Intent(signIn.intent)).setup().get();
        click(picker.findViewById(R.id.btn_google));
        // The picker's result code and data go back to the home by hand, just as Android would
        // return them.
        shadowOf(home).receiveResult(signIn.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Verification is requested only after the home hears from the server about this device,
        // so this polls for the second result request.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult verify = startedForResult(home);
        assertEquals(SerpulLogin.class.getName(), verify.intent.getComponent().getClassName());
        // verifiesPhoneAndLogsInWithPin expects the same request code 9090 before it hands
        // SerpulLogin's result back.
        assertEquals(9090, verify.requestCode);
    }

    /** On a device the server knows: after the first sign-in the home loads all of itself, the news too. */
    @Test
    public void firstSignInOnKnownDeviceLoadsWholeHome() {
        chooseServer("IRS01");
        // The sign-in stand-in keeps one user per provider on a device; here Budi's.
        BaseApp.getInstance().getSharedPreferences("firebase_auth_standin", 0).edit()
                .putString("uid.google.com", "device-budi").commit();
        ActivityController<MainHome> c = Robolectric.buildActivity(MainHome.class).setup();
        MainHome home = c.get();
        ShadowActivity.IntentForResult signIn = startedForResult(home);
        StandInSignInActivity picker = Robolectric.buildActivity(StandInSignInActivity.class, new Intent(signIn.intent)).setup().get();
        click(picker.findViewById(R.id.btn_google));
        // The home is stopped while the picker is in front, and the result arrives before it
        // restarts, the order a device uses. Any loading the home does on return therefore runs
        // after it knows the user.
        c.pause().stop();
        shadowOf(home).receiveResult(signIn.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        c.restart().start().resume();

        // The home tab is found by fragment tag "1"; its featured news list should end up with two
        // rows.
        RecyclerView news = home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerViewfeaturednews);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 2);
        // The saldo is shown with dot grouping, so 500000 reads "500.000".
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tvsaldo).contains("500.000"));
        assertEquals("Welcome Budi Santoso", ShadowToast.getTextOfLatestToast());
    }

    /** Error path: backing out of sign-in closes the home. */
    @Test
    public void cancelledSignInClosesHome() {
        chooseServer("IRS01");
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        ShadowActivity.IntentForResult signIn = startedForResult(home);
        // A cancel carries no data intent, only RESULT_CANCELED.
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Login Canceled..", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    /** The home sends an unverified device to SerpulLogin; OTP and PIN log it in and the home loads the saldo. */
    @Test
    public void verifiesPhoneAndLogsInWithPin() {
        MainHome home = home("new-phone");
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult verify = startedForResult(home);
        assertEquals(9090, verify.requestCode);
        SerpulLogin login = Robolectric.buildActivity(SerpulLogin.class, verify.intent).setup().get();

        toPinStep(login, "081234567890");
        type(login.getWindow().getDecorView(), R.id.pinlogin, "123456");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // SerpulLogin returned OK with no data, so the home gets the same code and a null intent.
        shadowOf(home).receiveResult(verify.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tvsaldo).contains("500.000"));
    }

    /** A wrong OTP code is refused and the PIN step stays hidden. */
    @Test
    public void wrongOtpIsRefused() {
        chooseServer("IRS01");
        signIn("new-phone");
        SerpulLogin login = Robolectric.buildActivity(SerpulLogin.class).setup().get();
        sendOtp(login, "081234567890");
        // The code is picked so it can never match the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        String wrong = backend.sentOtp("081234567890").equals("000000") ? "111111" : "000000";
        ((PinView) login.findViewById(R.id.pinView)).setText(wrong);
        click(login.findViewById(R.id.submit2));
        dialogSaying("Kode OTP salah");
        // lay_input_password staying GONE shows the PIN step was never reached.
        assertEquals(View.GONE, login.findViewById(R.id.lay_input_password).getVisibility());
    }

    /** A wrong PIN is refused and the screen stays. */
    @Test
    public void wrongPinIsRefused() {
        chooseServer("IRS01");
        signIn("new-phone");
        SerpulLogin login = Robolectric.buildActivity(SerpulLogin.class).setup().get();
        toPinStep(login, "081234567890");
        type(login.getWindow().getDecorView(), R.id.pinlogin, "999999");
        click(login.findViewById(R.id.btn_login));
        dialogSaying("PIN salah");
        assertFalse(login.isFinishing());
    }

    /** An empty phone number is refused before anything is sent. */
    @Test
    public void emptyPhoneIsRefused() {
        chooseServer("IRS01");
        signIn("new-phone");
        SerpulLogin login = Robolectric.buildActivity(SerpulLogin.class).setup().get();
        click(login.findViewById(R.id.submit1));
        // getError returns a CharSequence, so it is turned into a String to compare. With no error
        // set, it would read "null" and fail.
        assertEquals("Masukkan Nomor Anda", String.valueOf(((EditText) login.findViewById(R.id.phonenumber)).getError()));
        // layout2, the OTP step, stays hidden, so no code was requested.
        assertEquals(View.GONE, login.findViewById(R.id.layout2).getVisibility());
    }

    /** Registration online after OTP sends the verified number typed in the form and the region; hands back OK. */
    @Test
    public void registersOnlineWithTypedContactNumber() {
        chooseServer("IRS01");
        // RegOnline set to 1 selects the online registration path that the register button uses in
        // these tests.
        SharePref.getInstance().setRegOnline(1);
        signIn("new-shop");
        SerpulLogin login = Robolectric.buildActivity(SerpulLogin.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.phonenumber, "081355500022");
        click(login.findViewById(R.id.register));
        // Register first sends an OTP to the typed number, so this waits for the OTP step.
        waitFor(() -> login.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
        ((PinView) login.findViewById(R.id.pinView)).setText(backend.sentOtp("081355500022"));
        click(login.findViewById(R.id.submit2));
        // A correct OTP opens layout3, the registration form.
        waitFor(() -> login.findViewById(R.id.layout3).getVisibility() == View.VISIBLE);

        fillRegistration(login, "4321");
        pickRegion(login);
        click(login.findViewById(R.id.btnregister));
        // The first positive press confirms sending the form. The second dismisses the success
        // dialog, after which the screen finishes with OK.
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Pendaftaran 081355500022 berhasil");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** The form reached without the OTP ("Isi Formulir Pendaftaran") is refused by the server. */
    @Test
    public void registrationWithoutOtpIsRefused() {
        chooseServer("IRS01");
        SharePref.getInstance().setRegOnline(1);
        signIn("new-shop");
        SerpulLogin login = Robolectric.buildActivity(SerpulLogin.class).setup().get();
        // btn_daftar opens the form directly, so the typed number has never passed an OTP.
        click(login.findViewById(R.id.btn_daftar));
        fillRegistration(login, "4321");
        pickRegion(login);
        click(login.findViewById(R.id.btnregister));
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Nomor HP belum diverifikasi");
        assertFalse(login.isFinishing());
    }

    /** The two PINs must match before anything is sent. */
    @Test
    public void registrationPinsMustMatch() {
        chooseServer("IRS01");
        SharePref.getInstance().setRegOnline(1);
        signIn("new-shop");
        SerpulLogin login = Robolectric.buildActivity(SerpulLogin.class).setup().get();
        click(login.findViewById(R.id.btn_daftar));
        fillRegistration(login, "4321");
        // This overwrites the second PIN that fillRegistration set to 4321, leaving the two PINs
        // one digit apart.
        type(login.getWindow().getDecorView(), R.id.txtpin2, "4322");
        click(login.findViewById(R.id.btnregister));
        // No region is picked and no confirmation is pressed, because the mismatch is reported on
        // tlpin2 before either would matter.
        assertEquals("PIN tidak sama", String.valueOf(((TextInputLayout) login.findViewById(R.id.tlpin2)).getError()));
    }

    /** The first start of the older home shows the tutorial prompt on the top-up button, and only once. */
    @Test
    public void firstRunShowsTutorialOnce() {
        chooseServer("IRS01");
        signIn("device-budi");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> hasPrompt(first.getWindow().getDecorView()));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition holds at once, so the second start gets one waitFor pass, like the first,
        // before the check that no prompt was added.
        waitFor(() -> true);
        assertFalse(hasPrompt(again.getWindow().getDecorView()));
    }

    /**
     * Depth-first walk of the view tree; a view counts as the prompt when its class name contains
     * "PromptView".
     */
    private static boolean hasPrompt(View v) {
        if (v.getClass().getName().contains("PromptView")) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasPrompt(((android.view.ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * Shared first OTP step: the number is typed, submit1 pressed, and the step is done when
     * layout2 shows.
     */
    private void sendOtp(SerpulLogin login, String hp) {
        type(login.getWindow().getDecorView(), R.id.phonenumber, hp);
        click(login.findViewById(R.id.submit1));
        waitFor(() -> login.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
    }

    private void toPinStep(SerpulLogin login, String hp) {
        sendOtp(login, hp);
        ((PinView) login.findViewById(R.id.pinView)).setText(backend.sentOtp(hp));
        click(login.findViewById(R.id.submit2));
        // lay_input_password becoming visible marks the OTP as accepted and the PIN field as
        // ready.
        waitFor(() -> login.findViewById(R.id.lay_input_password).getVisibility() == View.VISIBLE);
    }

    private void fillRegistration(SerpulLogin login, String pin) {
        View v = login.getWindow().getDecorView();
        // The form's number matches the one the online registration test verified. Both PIN fields
        // get the same value, so a test that wants a mismatch must overwrite one afterwards.
        type(v, R.id.txtnamantoko, "Toko Baru");
        type(v, R.id.txtnohp, "081355500022");
        type(v, R.id.txtalamat, "Jl. Dago 12, Bandung");
        type(v, R.id.txtpin, pin);
        type(v, R.id.txtpin2, pin);
    }

    /** Province, city and district through the app's picker screens: the first row of each. */
    private void pickRegion(SerpulLogin login) {
        // Province, city and district are picked in this order, each from the picker its field
        // opens.
        for (int id : new int[]{R.id.txt_provinsi, R.id.txt_kota, R.id.txt_kecamatan}) {
            click(login.findViewById(id));
            List<Fragment> open = login.getSupportFragmentManager().getFragments();
            // The picker just opened is taken to be the last fragment in the manager's list, and
            // its first row is tapped.
            tapRow((RecyclerView) open.get(open.size() - 1).getView().findViewById(R.id.recyclerView), 0);
            // The next field is opened only after this one shows the chosen name.
            waitFor(() -> ((TextView) login.findViewById(id)).getText().length() > 0);
        }
    }
}
