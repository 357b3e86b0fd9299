package irs.mobile.app;

/**
 * App-wide constants. NEW_API_URL is only the default API base: the base actually used is
 * SharePref.getApiUrl(), which a setting can point at another host (for example a local server).
 */
public class Appconfig {

    /** Default API base URL; must end with "/". */
    public static final String NEW_API_URL = "http://localhost:8080/";

    /** Salt of the md5 hashes and Authorization headers sent to the API. */
    public static final String API_KEY = "YOUR_API_KEY";

    /** AES key of encrypted PINs (AES256EncryptUtil pads it to 32 bytes). */
    public static final String KEY_ENC = "YOUR_32_CHARACTER_AES256_SECRET_";

    /** YouTube Android Player API key. */
    public static final String YOUTUBE_KEY = "YOUR_YOUTUBE_API_KEY";

    public static final int NEWS_PER_REQUEST = 10;
    public static final int NOTIFICATION_PAGE = 20;
    public static final int LOAD_IMAGE_NOTIF_RETRY = 2;
    public static final int OPEN_COUNTER = 5;
    public static final int PRODUCT_PER_REQUEST = 10;
    public static final int TRX_PER_REQUEST = 20;
    public static final int TOPUP_DEPOSIT_PER_REQUEST = 20;
}
