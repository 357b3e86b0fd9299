/*
 * Gathers static helpers used across the screens. md5 turns a string into its lower-case hex
 * digest and also builds the Authorization header of ApiCALL, and ambilidtrx makes a time-stamped
 * id with a random suffix. ApiCALL is an AsyncTask: execute runs doInBackground off the main
 * thread, which posts the form body to the SharePref base URL joined with the endpoint and reads
 * the reply. onPostExecute then hands the text to the listener on the main thread.
 */
package irs.mobile.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import irs.mobile.app.utils.AsyncTaskCompleted;
import irs.mobile.app.utils.SharePref;

/** Static helpers shared by the screens: hashing, transaction ids, and the form-post API call. */
public class Appfunction {

    /** Lower-case hex MD5 of the UTF-8 bytes of s. */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0..255 so %02x always gives two
                // digits, e.g. byte -1 becomes "ff"; the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
            // Callers get an empty string, not an exception, if MD5 or UTF-8 is unavailable.
            return "";
        }
    }

    private static final Random random = new Random();

    /** A fresh transaction id: the time stamp to the millisecond and three random digits. */
    public static String ambilidtrx() {
        // 15 characters of time plus 3 zero-padded digits (random 7 gives "007") make an
        // 18-character id.
        String time = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.US).format(new Date());
        return time + String.format(Locale.US, "%03d", random.nextInt(1000));
    }

    /**
     * Posts a form body (the argument of execute) to the API base URL + endpoint name, with the
     * Authorization header md5(API_KEY + uid), and hands the response text to the listener.
     */
    public static class ApiCALL extends AsyncTask<String, Void, String> {
        private final Activity activity;
        private final String endpoint;
        private final String uid;
        private final AsyncTaskCompleted listener;

        public ApiCALL(Activity activity, String endpoint, String uid, AsyncTaskCompleted listener) {
            this.activity = activity;
            this.endpoint = endpoint;
            this.uid = uid;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... params) {
            // Executing with no argument posts an empty body.
            String postData = params.length > 0 ? params[0] : "";
            try {
                URL url = new URL(SharePref.getInstance().getApiUrl() + endpoint);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(60 * 1000);
                // The header depends on uid, so each user sends a different hash of the same key.
                connection.setRequestProperty("Authorization", md5(Appconfig.API_KEY + uid));
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(postData.getBytes("UTF-8"));
                wr.flush();
                wr.close();

                // HttpURLConnection throws when the input stream is opened on an HTTP error
                // status, so such replies land in the catch below.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line is re-terminated with "\n", so a non-empty reply always ends with
                    // a newline.
                    sb.append(line).append("\n");
                }
                reader.close();
                return sb.toString();
            } catch (Exception ex) {
                Log.e("ApiCALL", endpoint, ex);
                // The listener gets this fixed text in place of a reply and can only tell it apart
                // by comparing the string.
                return "Error connecting to Server";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (listener != null) {
                listener.onTaskComplete(result);
            }
        }
    }
}
