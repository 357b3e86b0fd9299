package irs.mobile.app;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import irs.mobile.app.model.SortBy;
import irs.mobile.app.train.BookingResponse;
import irs.mobile.app.train.GerbongClass;
import irs.mobile.app.train.TrainBook;

/**
 * The Application singleton: holds the state shared between screens (last profile, feature flags,
 * the train booking in progress) and the Volley request queue.
 */
public class BaseApp extends Application {

    private static final String TAG = BaseApp.class.getSimpleName();

    private static BaseApp mInstance;

    private RequestQueue mRequestQueue;

    /** Last "getme" profile of the signed-in reseller. */
    public irs.mobile.app.model.profile profilereseller;
    public String kaspro_merchant = "";
    public int is_marketplace = 0;
    public boolean is_Kaspro = false;

    /** Train booking being filled in across the train screens. */
    public TrainBook trainBook = new TrainBook();
    public List<GerbongClass> gerbongClassList = new ArrayList<>();
    public BookingResponse bookingResponse;
    public int penumpang_index_select_seat = 0;

    private List<SortBy> sorts;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized BaseApp getInstance() {
        return mInstance;
    }

    /** The application context (the same instance as getInstance()). */
    public static synchronized BaseApp getPermission() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /** Product sort orders of the marketplace lists; the first is the default. */
    public List<SortBy> getSorts() {
        if (sorts == null) {
            sorts = new ArrayList<>();
            sorts.add(new SortBy("Terbaru", "id", "DESC"));
            sorts.add(new SortBy("Terlama", "id", "ASC"));
            sorts.add(new SortBy("Harga Termurah", "price", "ASC"));
            sorts.add(new SortBy("Harga Termahal", "price", "DESC"));
        }
        return sorts;
    }

    /** Records an analytics event (no analytics service is linked: the event is logged). */
    public void saveCustomLogEvent(String event, String paramName, String paramValue) {
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(paramName)) {
            params.putString(paramName, paramValue);
        }
        Log.d(TAG, "event " + event + " " + params);
    }
}
