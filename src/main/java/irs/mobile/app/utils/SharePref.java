/*
 * Persists app settings and cached model objects in two SharedPreferences stores. A private file
 * named by MyPREFERENCES holds session, server, branding and profile values, and the default
 * preferences supply the notification ringtone and vibration settings. Callers usually reach it
 * through the lazily created shared instance. Scalar values are written directly with apply().
 * Model objects are turned into JSON with Gson, stored as strings, and parsed back on each read,
 * so readers get a new object rather than the one that was saved. An open counter tracks launches
 * against a configured limit.
 */
package irs.mobile.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import irs.mobile.app.Appconfig;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.model.BuyerProfile;
import irs.mobile.app.model.Info;
import irs.mobile.app.model.KasPro;
import irs.mobile.app.model.ServerID;
import irs.mobile.app.train.KontakModel;

public class SharePref {

    /**
     * Keys in the private store; each getter below pairs with one of them and supplies its own
     * default when the key is absent.
     */
    private static final String FCM_PREF_KEY = "_.FCM_PREF_KEY";

    private static final String INFO_SERVER = "_.INFO_SERVER_KEY";
    private static final String INFO_KONTAK_DATA = "_.INFO_KONTAK_KEY";
    private static final String INFO_DATA = "_.INFO_DATA_KEY";
    private static final String KASPRO_PROFILE = "_.KASPRO_PROFILE_KEY";

    private static final String BUYER_PROFILE = "_.BUYER_PROFILE_KEY";

    private static final String FIRST_LAUNCH = "_.FIRST_LAUNCH";

    private static final String x_server_logo = "_.X_SERVER_LOGO";

    private static final String x_color_primary = "_.x_color_primary";
    private static final String x_color_primary_dark = "_.x_color_primary_dark";

    private static final String X_SERVER_ID = "_.X_SERVER_ID";
    private static final String X_zopim_key = "_.X_zopim_key";
    private static final String X_reseller_NAME = "_.X_reseller_NAME";
    private static final String X_SERVER_NAME = "_.X_SERVER_NAME";

    private static final String x_seller_id = "_.x_seller_id";
    private static final String x_seller_name = "_.x_seller_name";

    private static final String x_app_type = "_.x_app_type";

    private static final String x_upline = "_.X_upline";

    private static final String x_reg_online = "_.REG_ONLINE";

    private static final String x_api_url = "_.X_API_URL";

    private static final String USERNAME = "chat_camp_username_x";
    private static final String USER_ID = "chat_camp_user_id_x";
    private static final String PASS_VTRI = "vtro_belistok_id";

    /**
     * Name of the private preferences file; it is public so other code can open the same file by
     * name.
     */
    public static final String MyPREFERENCES = "mylogin_belistok.id";

    /**
     * Copied from Appconfig when the class loads; isOpenAppCounterReach compares the incremented
     * counter against it.
     */
    public static final int MAX_OPEN_COUNTER = Appconfig.OPEN_COUNTER;

    /**
     * Private store holding every key declared in this class.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Default preference store, read only for the ringtone and vibration settings, whose keys come
     * from string resources.
     */
    private SharedPreferences prefs;
    private Context context;
    private static SharePref instance;

    /**
     * Both stores are opened from the given context, so an instance built directly here reads and
     * writes the same files as the shared one.
     */
    public SharePref(Context context) {
        this.context = context;
        this.sharedPreferences = this.context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Creates the shared instance on the first call, passing BaseApp.getPermission() as its
     * Context, and returns that same instance on every later call.
     */
    public static SharePref getInstance() {
        if (instance == null) {
            instance = new SharePref(BaseApp.getPermission());
        }
        return instance;
    }

    public void setAppType(int appType) {
        sharedPreferences.edit().putInt(x_app_type, appType).apply();
    }

    /**
     * Returns 0 when no app type has been stored.
     */
    public int getAppType() {
        return sharedPreferences.getInt(x_app_type, 0);
    }

    /**
     * Seller id and name are stored under separate keys and are not written together; each getter
     * returns an empty string while its key is unset.
     */
    public void setSellerId(String sellerId) {
        sharedPreferences.edit().putString(x_seller_id, sellerId).apply();
    }

    public void setSellerName(String sellerName) {
        sharedPreferences.edit().putString(x_seller_name, sellerName).apply();
    }

    public String getSellerId() {
        return sharedPreferences.getString(x_seller_id, "");
    }

    public String getSellerName() {
        return sharedPreferences.getString(x_seller_name, "");
    }

    public void setLogoServer(String logo) {
        sharedPreferences.edit().putString(x_server_logo, logo).apply();
    }

    public String getLogoServer() {
        return sharedPreferences.getString(x_server_logo, "");
    }

    public void setColorprimary(String color) {
        sharedPreferences.edit().putString(x_color_primary, color).apply();
    }

    /**
     * Falls back to a fixed hex color string until a primary color is saved; getColorPrimaryDark
     * does the same with its own default.
     */
    public String getColorPrimary() {
        return sharedPreferences.getString(x_color_primary, "#0288D1");
    }

    public void setColorprimaryDark(String color) {
        sharedPreferences.edit().putString(x_color_primary_dark, color).apply();
    }

    public String getColorPrimaryDark() {
        return sharedPreferences.getString(x_color_primary_dark, "#0277BD");
    }

    public void setUplineRegister(String upline) {
        sharedPreferences.edit().putString(x_upline, upline).apply();
    }

    public String getUplineRegister() {
        return sharedPreferences.getString(x_upline, "");
    }


    /**
     * An empty string means no server id has been saved.
     */
    public String getServer_id() {
        return sharedPreferences.getString(X_SERVER_ID, "");
    }

    public void setZopim_key(String key) {
        sharedPreferences.edit().putString(X_zopim_key, key).apply();
    }

    public String getZopim_key() {
        return sharedPreferences.getString(X_zopim_key, "");
    }

    /**
     * Stores the given value under the server id key that getServer_id reads.
     */
    public void setServer_id(String version_code) {
        sharedPreferences.edit().putString(X_SERVER_ID, version_code).apply();
    }
    public void setRegOnline(Integer key_reg) {
        sharedPreferences.edit().putInt(x_reg_online, key_reg).apply();
    }
    /**
     * The int is boxed on return, and is 0 when nothing has been stored.
     */
    public Integer getRegOnline() {
        return sharedPreferences.getInt(x_reg_online, 0);
    }

    /**
     * Base URL of the API (ends with "/"); defaults to Appconfig.NEW_API_URL until one is stored.
     */
    public String getApiUrl() {
        return sharedPreferences.getString(x_api_url, Appconfig.NEW_API_URL);
    }

    public void setApiUrl(String apiUrl) {
        sharedPreferences.edit().putString(x_api_url, apiUrl).apply();
    }

    public String getServer_name() {
        return sharedPreferences.getString(X_SERVER_NAME, "");
    }

    public void setServer_name(String server_name) {
        sharedPreferences.edit().putString(X_SERVER_NAME, server_name).apply();
    }


    /**
     * Reads from the default store under the text of the ringtone string resource, falling back to
     * the system notification sound URI.
     */
    public String getRingtone() {
        return prefs.getString(context.getString(R.string.pref_title_ringtone), "content://settings/system/notification_sound");
    }

    /**
     * Vibration counts as on until the user setting is saved as false.
     */
    public boolean getVibration() {
        return prefs.getBoolean(context.getString(R.string.pref_title_vibrate), true);
    }

    public void setFcmRegId(String firebaseId) {
        sharedPreferences.edit().putString(FCM_PREF_KEY, firebaseId).apply();
    }

    /**
     * Unlike most string getters here, this returns null rather than an empty string when no FCM
     * id is stored.
     */
    public String getFcmRegId() {
        return sharedPreferences.getString(FCM_PREF_KEY, null);
    }

    /**
     * A null argument leaves the stored JSON untouched and returns null. Otherwise the object is
     * serialized, written with apply(), and read back. Because apply() updates the in-memory map
     * at once, getServerData sees the new JSON and returns a freshly parsed copy. setKontakTrain,
     * setInfoData, setKasproAccount and setBuyerProfile follow the same pattern.
     */
    public ServerID setServerData(ServerID serverID) {
        if (serverID == null) return null;
        Gson gson = new Gson();
        String json = gson.toJson(serverID, ServerID.class);
        sharedPreferences.edit().putString(INFO_SERVER, json).apply();
        return getServerData();
    }

    /**
     * Returns null when nothing is stored; otherwise Gson builds a new ServerID from the saved
     * JSON on every call.
     */
    public ServerID getServerData() {
        String data = sharedPreferences.getString(INFO_SERVER, null);
        if (data == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(data, ServerID.class);
        }
    }

    public KontakModel setKontakTrain(KontakModel kontak) {
        if (kontak == null) return null;
        Gson gson = new Gson();
        String json = gson.toJson(kontak, KontakModel.class);
        sharedPreferences.edit().putString(INFO_KONTAK_DATA, json).apply();
        return getKontakTrain();
    }

    public KontakModel getKontakTrain() {
        String data = sharedPreferences.getString(INFO_KONTAK_DATA, null);
        if (data == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(data, KontakModel.class);
        }
    }

    public Info setInfoData(Info infoData) {
        if (infoData == null) return null;
        Gson gson = new Gson();
        String json = gson.toJson(infoData, Info.class);
        sharedPreferences.edit().putString(INFO_DATA, json).apply();
        return getInfoData();
    }

    public Info getInfoData() {
        String data = sharedPreferences.getString(INFO_DATA, null);
        if (data == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(data, Info.class);
        }
    }

    public KasPro setKasproAccount(KasPro kaspro) {
        if (kaspro == null) return null;
        Gson gson = new Gson();
        String json = gson.toJson(kaspro, KasPro.class);
        sharedPreferences.edit().putString(KASPRO_PROFILE, json).apply();
        return getKasproAccount();
    }

    public KasPro getKasproAccount() {
        String data = sharedPreferences.getString(KASPRO_PROFILE, null);
        if (data == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(data, KasPro.class);
        }
    }

    public BuyerProfile setBuyerProfile(BuyerProfile buyerProfile) {
        if (buyerProfile == null) return null;
        Gson gson = new Gson();
        String json = gson.toJson(buyerProfile, BuyerProfile.class);
        sharedPreferences.edit().putString(BUYER_PROFILE, json).apply();
        return getBuyerProfile();
    }

    /**
     * SharedPreferences treats putting a null string as removing the key, so getBuyerProfile
     * returns null afterwards.
     */
    public void clearBuyerProfile() {
        sharedPreferences.edit().putString(BUYER_PROFILE, null).apply();
    }

    public BuyerProfile getBuyerProfile() {
        String data = sharedPreferences.getString(BUYER_PROFILE, null);
        if (data == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(data, BuyerProfile.class);
        }
    }

    private static final String OPEN_COUNTER_KEY = "OPEN_COUNTER_KEY";

    /**
     * Each call increments and saves the counter before comparing, so merely checking counts as
     * one open. With no stored value, the read defaults to MAX_OPEN_COUNTER, which gives
     * MAX_OPEN_COUNTER + 1 and returns true. After setOpenAppCounter(0) with a limit of 3, the
     * next calls store 1, 2 and 3 and return false, false and true. Nothing in this method resets
     * the counter, so later calls keep returning true until setOpenAppCounter lowers it.
     */
    public boolean isOpenAppCounterReach() {
        int mCounter = sharedPreferences.getInt(OPEN_COUNTER_KEY, MAX_OPEN_COUNTER) + 1;
        setOpenAppCounter(mCounter);

        Log.e("COUNTER", "" + mCounter);

        return mCounter >= MAX_OPEN_COUNTER;
    }

    public void setOpenAppCounter(int val) {
        sharedPreferences.edit().putInt(OPEN_COUNTER_KEY, val).apply();
    }

    /**
     * Pairs with isFirstLaunch, which reports true until false is stored here.
     */
    public void setFirstLaunch(boolean firstLaunch) {
        sharedPreferences.edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }

    public boolean isFirstLaunch() {
        return sharedPreferences.getBoolean(FIRST_LAUNCH, true);
    }


    /**
     * Written through an explicit editor, with the same apply() behaviour as the one-line setters.
     */
    public void setPassVtri(String passVtri) {
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putString(PASS_VTRI, passVtri);
        ed.apply();
    }

    /**
     * Returns an empty string when no value has been saved.
     */
    public String getPassVtri() {
        return sharedPreferences.getString(PASS_VTRI, "");
    }

}
