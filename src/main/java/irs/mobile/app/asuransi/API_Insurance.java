/*
 * Declares the Retrofit calls for the insurance screens: listing insurance products, creating a
 * policy from a request body, and listing policies. Each call sends the same two fixed headers,
 * and the two list calls identify the caller through the app_code and uuid query parameters.
 */
package irs.mobile.app.asuransi;

import irs.mobile.app.asuransi.Callback.CallbackCreatePolis;
import irs.mobile.app.asuransi.Callback.CallbackListAsuransi;
import irs.mobile.app.asuransi.Callback.CallbackListPolis;
import irs.mobile.app.asuransi.model.CreatePolistRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API_Insurance {
    String AGENT = "User-Agent: irs9";
    /**
     * max-age=0 asks any cache to revalidate instead of serving a stored reply.
     */
    String CACHE = "Cache-Control: max-age=0";

    @GET("asuransi/listasuransi")
    @Headers({
            CACHE,
            AGENT
    })
    Call<CallbackListAsuransi> getListIncurance(@Query("app_code") String app_code,
                                                @Query("uuid") String uuid);

    @Headers({
            CACHE,
            AGENT
    })
    @POST("asuransi/create")
    Call<CallbackCreatePolis> CreatePolis(@Body CreatePolistRequest data);

    @GET("asuransi/listpolis")
    @Headers({
            CACHE,
            AGENT
    })
    Call<CallbackListPolis> getListPolis(@Query("app_code") String app_code,
                                                 @Query("uuid") String uuid);
}
