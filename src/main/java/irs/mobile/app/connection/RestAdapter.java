package irs.mobile.app.connection;

import java.util.concurrent.TimeUnit;

import irs.mobile.app.asuransi.API_Insurance;
import irs.mobile.app.marketplace.api.API_Marketplace;
import irs.mobile.app.train.api.API_Train;
import irs.mobile.app.utils.SharePref;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The base URL is read from SharePref.getApiUrl() on every call, so a
 * changed setting takes effect for the next request; the Retrofit instance is reused while the
 * base URL stays the same.
 */
public class RestAdapter {

    private static OkHttpClient client;
    private static Retrofit retrofit;
    private static String retrofitBase;

    private static synchronized Retrofit retrofit() {
        String base = SharePref.getInstance().getApiUrl();
        if (retrofit == null || !base.equals(retrofitBase)) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBase = base;
        }
        return retrofit;
    }

    public static API createAPI() {
        return retrofit().create(API.class);
    }

    public static API_Marketplace createAPI_Marketplace() {
        return retrofit().create(API_Marketplace.class);
    }

    public static API_Train createAPI_Train() {
        return retrofit().create(API_Train.class);
    }

    public static API_Insurance createAPI_Incurance() {
        return retrofit().create(API_Insurance.class);
    }
}
