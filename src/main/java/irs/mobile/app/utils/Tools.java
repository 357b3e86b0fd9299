/*
 * Stateless static helpers used across screens: Indonesian-style number and date formatting,
 * status-bar and menu-icon tinting gated by API level, Glide image loading, travel summary
 * strings, and small device tasks such as the clipboard, the device id and launching another app.
 * Dates are written with the Indonesian locale but parsed with Locale.US, each through a new
 * SimpleDateFormat per call. Several helpers return an empty or default value on null input
 * instead of throwing.
 */
package irs.mobile.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import irs.mobile.app.flight.FlightResult;
import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.flight.model.Price;
import irs.mobile.app.model.DeviceLocation;
import irs.mobile.app.train.ModelStation;
import irs.mobile.app.train.TrainSearchModel;

/** Static helpers for formatting, system bars, images and small device tasks. */
public class Tools {

    /**
     * Locale with language code "in" and country ID; it supplies the day and month names in
     * formatted dates and the base symbols for prices.
     */
    private static final Locale INDONESIA = new Locale("in", "ID");

    // ---------------------------------------------------------------- prices

    /** Formats an amount with Indonesian grouping, e.g. 12500 -> "12.500", 12.5 -> "12,5". */
    public static String getFormattedPrice(Double price, Context ctx) {
        // A null amount reads as "0" rather than throwing; the ctx argument is not used.
        if (price == null) return "0";
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(INDONESIA);
        // Separators are set explicitly, dot for thousands and comma for decimals, so the output
        // does not depend on what the locale data supplies.
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        // At most two decimals, trailing zeros dropped, DecimalFormat's default half-even
        // rounding: 1234.567 becomes "1.234,57" and 1000.0 becomes "1.000".
        DecimalFormat format = new DecimalFormat("#,##0.##", symbols);
        return format.format(price);
    }

    public static String getFormattedPrice(double price, Context ctx) {
        return getFormattedPrice(Double.valueOf(price), ctx);
    }

    /** Total fare of a flight result for all requested passengers. */
    public static String getTotalPriceFlight(FlightResult result, Context ctx) {
        double total = 0;
        if (result.price != null) {
            // Each passenger type adds its per-person total times its requested count; a missing
            // Price or total counts as 0, and a negative count as 0. For example, adult 500000 x 2
            // plus infant 50000 x 1 gives 1050000, shown as "1.050.000".
            total += priceTotal(result.price.adult) * Math.max(result.adult_request, 0);
            total += priceTotal(result.price.child) * Math.max(result.child_request, 0);
            total += priceTotal(result.price.infant) * Math.max(result.infant_request, 0);
        }
        // Falls back to the result's own total only when the per-type sum is exactly 0, as when no
        // price breakdown is present.
        if (total == 0 && result.total != null) total = result.total;
        return getFormattedPrice(total, ctx);
    }

    private static double priceTotal(Price price) {
        return price == null || price.total == null ? 0 : price.total;
    }

    // ---------------------------------------------------------------- system bars

    public static boolean isLolipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setSystemBarColor(Activity act, String colorHex) {
        // Returns quietly below Lollipop, for a null activity, or when parseColor rejects the hex
        // string.
        if (!isLolipopOrHigher() || act == null) return;
        int color;
        try {
            color = Color.parseColor(colorHex);
        } catch (Exception e) {
            return;
        }
        Window window = act.getWindow();
        // setStatusBarColor only shows with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on and translucent
        // status off, hence these two calls first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /** Draws the content behind a transparent status bar (full-screen screens). */
    public static void systemBarLolipop(Activity act) {
        if (!isLolipopOrHigher() || act == null) return;
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lets the content extend under the transparent bar; this call replaces, rather than adds
        // to, any system UI flags set earlier on the decor view.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** White status bar with dark icons. */
    public static void setSystemBarLight(Activity act) {
        // Requires API 23, the first level with the light-status-bar flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || act == null) return;
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View view = window.getDecorView();
        // ORs the light flag in, so flags set earlier, such as those from systemBarLolipop, are
        // kept.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void changeMenuIconColor(Menu menu, int color) {
        if (menu == null) return;
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable == null) continue;
            // mutate gives this icon its own drawable state, so the colour filter does not tint
            // other uses of the same resource.
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    // ---------------------------------------------------------------- images

    /** Loads an image URL into the view; a null or empty URL leaves the view as it is. */
    public static void displayImageOriginal(Context ctx, ImageView img, String url) {
        // Any null argument or an empty URL returns before Glide is touched; exceptions Glide
        // throws at once, as opposed to load failures reported later, are only printed.
        if (ctx == null || img == null || TextUtils.isEmpty(url)) return;
        try {
            Glide.with(ctx).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- dates

    private static String format(String pattern, Date date) {
        // Every public formatter returns "" for a null date; a new SimpleDateFormat per call
        // avoids sharing that non-thread-safe class.
        if (date == null) return "";
        return new SimpleDateFormat(pattern, INDONESIA).format(date);
    }

    private static Date parse(String text, String... patterns) {
        if (text == null) return null;
        for (String pattern : patterns) {
            try {
                // Patterns are tried in order and the first that parses wins; parse may stop
                // before the end of the text, so longer patterns must come first. For example,
                // "2024-02-05 14:30" fails the seconds pattern and then matches "yyyy-MM-dd
                // HH:mm".
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        // Reached when the text is null or no pattern matches.
        return null;
    }

    /** "yyyy-MM-dd", the date form the travel APIs take. */
    public static String getFormattedSimpleDateTrain(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** e.g. "Senin, 05 Februari 2024". */
    public static String getFormattedDateIndonesia(Date date) {
        return format("EEEE, dd MMMM yyyy", date);
    }

    /** e.g. "05 Februari 2024 14:30". */
    public static String getFormattedDateTimeIndonesia(Date date) {
        return format("dd MMMM yyyy HH:mm", date);
    }

    /** Time stamp for file names, e.g. "20240205143000". */
    public static String getFormattedDateFlight(Date date) {
        return format("yyyyMMddHHmmss", date);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (or a date alone); null when unparsable. */
    public static Date getShortFormattedDate_fromString(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
    }

    /** Parses an ISO date-time such as "2024-02-05T14:30:00" or "2024-02-05 14:30:00". */
    public static Date getShortFormattedDateISO(String text) {
        // Zoned patterns come first so a trailing offset is read; the plain ones take the time in
        // the default time zone.
        return parse(text, "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }

    /** e.g. "Sen, 05 Feb 2024 14:30". */
    public static String getShortFormattedDate(Date date) {
        return format("EEE, dd MMM yyyy HH:mm", date);
    }

    // ---------------------------------------------------------------- travel

    public static String getFormattedStation(ModelStation station) {
        if (station == null || station.name == null) return "";
        // A station without a name gives "" even when it has a code; name "Kota" with code "KT"
        // gives "Kota (KT)".
        return station.code == null ? station.name : station.name + " (" + station.code + ")";
    }

    public static String getFormattedListStation(ModelStation station) {
        if (station == null) return "";
        String name = station.name == null ? "" : station.name;
        // Code first, for list rows: "KT - Kota"; a missing name leaves "KT - ".
        return station.code == null ? name : station.code + " - " + name;
    }

    public static String getFormattedPassenger(TrainSearchModel model) {
        // Adults are always shown, even at 0; children and infants only above zero, so 2 adults
        // and 1 infant give "2 Dewasa, 1 Bayi".
        String text = model.adult + " Dewasa";
        if (model.child > 0) text += ", " + model.child + " Anak";
        if (model.infant > 0) text += ", " + model.infant + " Bayi";
        return text;
    }

    public static void incrementPassenger(TextView tv) {
        // Blank or non-numeric text counts as 0, so the field becomes "1".
        int val = parseInt(tv.getText().toString());
        tv.setText(String.valueOf(val + 1));
    }

    /** Lowers the count: an adult count stays at least 1, any other at least 0. */
    public static void decrementPassenger(TextView tv, boolean isAdult) {
        int val = parseInt(tv.getText().toString());
        int min = isAdult ? 1 : 0;
        // At or below the minimum the text is left as it is, so the field never shows a negative
        // count or zero adults.
        if (val > min) tv.setText(String.valueOf(val - 1));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** e.g. "Sen, 05 Feb 2024 - 1 Dewasa, 1 Bayi - EKONOMI". */
    public static String getFlightDetails(Flight flight) {
        // A null flight.date gives an empty leading part before " - ".
        String text = format("EEE, dd MMM yyyy", flight.date) + " - " + flight.adult + " Dewasa";
        if (flight.child > 0) text += ", " + flight.child + " Anak";
        if (flight.infant > 0) text += ", " + flight.infant + " Bayi";
        if (!TextUtils.isEmpty(flight.kelas)) text += " - " + flight.kelas;
        return text;
    }

    // ---------------------------------------------------------------- device

    /** "latitude,longitude" of the location, or "" without a fix. */
    public static String getFormatKoordinat(DeviceLocation location) {
        if (location == null) return "";
        return location.getLongLat();
    }

    /**
     * False for NaN and both infinities; any finite value, 0 included, passes.
     */
    public static boolean isValidNumber(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    public static boolean isValidNumber(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** Runtime permissions are asked from Android 6.0 on. */
    public static boolean needRequestPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getVersionName(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // Any lookup failure, caught as Exception, gives "Versi -" instead.
            return "Versi " + info.versionName;
        } catch (Exception e) {
            return "Versi -";
        }
    }

    public static String getDeviceID(Context ctx) {
        // ANDROID_ID can come back null, which is returned as "".
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void copyToClipboard(Context ctx, String text) {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast appears.
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", text));
        Toast.makeText(ctx, "Disalin ke clipboard", Toast.LENGTH_SHORT).show();
    }

    /** Shows a short toast from any thread, such as a printer's worker; nothing once the screen has no activity. */
    public static void toastOnUiThread(Activity act, String msg) {
        if (act == null) return;
        // Posts the toast to the main thread, where it must be shown; called from the main thread
        // it runs at once.
        act.runOnUiThread(() -> Toast.makeText(act, msg, Toast.LENGTH_SHORT).show());
    }

    /** Opens the OVO e-wallet app, or its store page when it is not installed. */
    public static void openOvoApp(Activity act) {
        String pkg = "ovo.id";
        // getLaunchIntentForPackage returns null when the package has no launchable activity, and
        // the app store's market: link is used instead.
        Intent intent = act.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        }
        try {
            act.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(act, "Aplikasi OVO tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }
}
