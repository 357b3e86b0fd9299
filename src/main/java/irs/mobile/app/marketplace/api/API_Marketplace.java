/*
 * Declares the Retrofit service for the marketplace backend: a Retrofit instance turns each method
 * into an HTTP request whose path comes from the method annotation, resolved against the base URL,
 * and whose query, path and body parts come from the annotated parameters. Every method sends the
 * same two static headers, CACHE and AGENT. Most methods pass app_code and uuid as query
 * parameters, while the body-only methods carry their data in a request object. Each method
 * returns an unexecuted Call whose JSON the configured converter maps onto a Callback class or
 * CallBackGeneral. A Call runs once, through execute or enqueue, and must be cloned to retry.
 */
package irs.mobile.app.marketplace.api;

import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallbackProduct;
import irs.mobile.app.connection.callbacks.CallbackProductDetails;
import irs.mobile.app.marketplace.api.Callback.CallbackBannerWarto;
import irs.mobile.app.marketplace.api.Callback.CallbackCategoryList;
import irs.mobile.app.marketplace.api.Callback.CallbackGetSeller;
import irs.mobile.app.marketplace.api.Callback.CallbackHistoriSaldoSeller;
import irs.mobile.app.marketplace.api.Callback.CallbackKurir;
import irs.mobile.app.marketplace.api.Callback.CallbackOrderDetail;
import irs.mobile.app.marketplace.api.Callback.CallbackOrderHistori;
import irs.mobile.app.marketplace.api.Callback.CallbackProductImages;
import irs.mobile.app.marketplace.api.Callback.CallbackRekeningSeller;
import irs.mobile.app.marketplace.api.Callback.CallbackSellerKurir;
import irs.mobile.app.marketplace.api.Callback.CallbackSellerStatistik;
import irs.mobile.app.marketplace.api.Callback.CallbackTrackingNoResi;
import irs.mobile.app.marketplace.model.AddImageRequest;
import irs.mobile.app.marketplace.model.CashoutSellerModel;
import irs.mobile.app.marketplace.model.ProductAddRequest;
import irs.mobile.app.marketplace.model.RegSellerRequest;
import irs.mobile.app.marketplace.model.RekeningSeller;
import irs.mobile.app.marketplace.model.SellerKurirUpdate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the marketplace module.
 */
public interface API_Marketplace {

    static final String CACHE  = "Cache-Control: max-age=0";
    /**
     * Sent as the User-Agent on every request below, so changing this text changes it for all
     * endpoints at once.
     */
    static final String AGENT  = "User-Agent: irs9";

    /**
     * Null String query values are left out of the URL, but page, count and category_id are
     * primitives and always sent: page=2, count=20, q=null, category_id=0 yields
     * page=2&count=20&category_id=0 with no q parameter.
     */
    @GET("marketplace/productlist")
    @Headers({CACHE, AGENT})
    Call<CallbackProduct> getListProduct(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("page") int page,
            @Query("count") int count,
            @Query("q") String q,
            @Query("category_id") long category_id,
            @Query("col") String col,
            @Query("ord") String ord
    );
    /**
     * Builds exactly the same request as getListProduct, with the same path, headers and query
     * names, so the two are interchangeable for callers.
     */
    @GET("marketplace/productlist")
    @Headers({CACHE, AGENT})
    Call<CallbackProduct> getListProductx(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("page") int page,
            @Query("count") int count,
            @Query("q") String q,
            @Query("category_id") long category_id,
            @Query("col") String col,
            @Query("ord") String ord
    );

    @GET("marketplace/category")
    @Headers({CACHE, AGENT})
    Call<CallbackCategoryList> getCategory(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid);

    @GET("marketplace/seller/saldo/histori")
    @Headers({CACHE, AGENT})
    Call<CallbackHistoriSaldoSeller> getHistoriSaldoSeller(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
    );

    /**
     * The id replaces the {id} path segment and is URL-encoded, so a slash inside it becomes %2F
     * instead of adding a segment.
     */
    @GET("marketplace/order/{id}")
    @Headers({CACHE, AGENT})
    Call<CallbackOrderDetail> getOrderDetail(
            @Path("id") String id,
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
    );

    @GET("marketplace/kurir")
    @Headers({CACHE, AGENT})
    Call<CallbackKurir> getKurir(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid);

    @GET("marketplace/banner")
    @Headers({CACHE, AGENT})
    Call<CallbackBannerWarto> getWartoBanner(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid);

    /**
     * Has no query parameters; everything the server receives travels in the AddImageRequest body,
     * serialized by the converter registered with Retrofit.
     */
    @POST("marketplace/product/images")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> AddImage(
            @Body AddImageRequest req
    );

    /**
     * Same path shape as getProductImages; only the HTTP method, DELETE versus GET, tells the two
     * requests apart.
     */
    @DELETE("marketplace/product/images/{id}")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> deleteImageProduk(
            @Path("id") String id,
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
    );

    /**
     * Unlike getProductImages, the id here is a long query parameter rather than a String path
     * segment, and is always sent.
     */
    @GET("marketplace/product/detail")
    @Headers({CACHE, AGENT})
    Call<CallbackProductDetails> getProductDetails(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("id") long id);

    @GET("marketplace/product/images/{id}")
    @Headers({CACHE, AGENT})
    Call<CallbackProductImages> getProductImages(
            @Path("id") String id,
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
    );

    @POST("marketplace/addproduct")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> addProduct(
            @Body ProductAddRequest req
    );

    /**
     * Reuses the addProduct request type; the id path segment picks the target, and deleteProduk
     * addresses the same path with DELETE.
     */
    @PATCH("marketplace/product/{id}")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> EditProduct(
            @Path("id")String id,
            @Body ProductAddRequest req);

    @DELETE("marketplace/product/{id}")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> deleteProduk(
            @Path("id") String id,
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
    );

    /**
     * status is a primitive int, so it is always sent, even when it is 0.
     */
    @GET("marketplace/seller/histori")
    @Headers({CACHE, AGENT})
    Call<CallbackOrderHistori> getSellerHistori(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("status") int status);

    /**
     * Same query set as getSellerHistori; only the buyer path segment differs.
     */
    @GET("marketplace/buyer/histori")
    @Headers({CACHE, AGENT})
    Call<CallbackOrderHistori> getBuyerHistori(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("status") int status);


    @PATCH("marketplace/order/{id}")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> setStatusOrder(
            @Path("id") String id,
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("status") int status);

    /**
     * Also a body-less request sent with an empty body; a null noresi drops the noresi parameter
     * from the URL entirely.
     */
    @POST("marketplace/order/{id}/resi")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> getUpdateResi(
            @Path("id") String id,
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("noresi") String noresi);

    /**
     * Takes the same eight query parameters as getListProduct, but against
     * marketplace/productseller.
     */
    @GET("marketplace/productseller")
    @Headers({CACHE, AGENT})
    Call<CallbackProduct> getProductToko(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("page") int page,
            @Query("count") int count,
            @Query("q") String q,
            @Query("category_id") long category_id,
            @Query("col") String col,
            @Query("ord") String ord
    );

    @GET("marketplace/product/featured")
    @Headers({CACHE, AGENT})
    Call<CallbackProduct> getfeaturedProduct(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
            );

    @GET("marketplace/seller")
    @Headers({CACHE, AGENT})
    Call<CallbackGetSeller> getSeller(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
            );

    /**
     * regSeller POSTs and updateToko PATCHes the same marketplace/seller path with the same
     * RegSellerRequest type, while getSeller reads that path with GET.
     */
    @POST("marketplace/seller")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> regSeller(
            @Body RegSellerRequest data
    );

    @PATCH("marketplace/seller")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> updateToko(
            @Body RegSellerRequest data);

    @GET("marketplace/seller/statistik")
    @Headers({CACHE, AGENT})
    Call<CallbackSellerStatistik> getStatistic(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid);

    /**
     * setBukatoko and setTutupToko are GETs with identical parameters; only the last path segment,
     * buka or tutup, selects the action.
     */
    @GET("marketplace/seller/buka")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> setBukatoko(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
    );

    @GET("marketplace/seller/tutup")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> setTutupToko(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
    );

    /**
     * addRekeningbank, getRekeningSeller and deleteSellerBank share marketplace/seller/bank; the
     * delete appends the id as an extra path segment.
     */
    @POST("marketplace/seller/bank")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> addRekeningbank(
            @Body RekeningSeller data
    );

    @GET("marketplace/seller/bank")
    @Headers({CACHE, AGENT})
    Call<CallbackRekeningSeller> getRekeningSeller(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
    );

    @DELETE("marketplace/seller/bank/{id}")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> deleteSellerBank(
            @Path("id") String id,
            @Query("app_code") String app_code,
            @Query("uuid") String uuid
    );

    /**
     * Body-only POST: any value the server needs must be set on the CashoutSellerModel before the
     * call is made.
     */
    @POST("marketplace/seller/cashout")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> doCashout(
            @Body CashoutSellerModel data
    );

    /**
     * seller_id is a String here but an int in getSellerProductPage; seller 42 becomes
     * seller_id=42 in both, though a null String here drops the parameter.
     */
    @GET("marketplace/kurir/getkurirbyid")
    @Headers({CACHE, AGENT})
    Call<CallbackSellerKurir> getSellerKurir(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("seller_id") String seller_id
    );

    @GET("marketplace/seller/product")
    @Headers({CACHE, AGENT})
    Call<CallbackProduct> getSellerProductPage(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("seller_id") int sellerId,
            @Query("page") int page,
            @Query("count") int count,
            @Query("q") String q,
            @Query("category_id") long category_id,
            @Query("col") String col,
            @Query("ord") String ord
    );

    /**
     * Returns CallbackKurir, the same response type as getKurir, and SetKurirSeller POSTs changes
     * back to this same path.
     */
    @GET("marketplace/seller/kurireditor")
    @Headers({CACHE, AGENT})
    Call<CallbackKurir> getKurirSellerEditor(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid);

    @POST("marketplace/seller/kurireditor")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> SetKurirSeller(
            @Body SellerKurirUpdate data
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root and discard any path
     * in the base URL: with a base path of /api/, the request goes to /public/kurir/tracking on
     * that host, not /api/public/kurir/tracking.
     */
    @GET("/public/kurir/tracking")
    @Headers({CACHE, AGENT})
    Call<CallbackTrackingNoResi> getTrackingNoresi(
            @Query("app_code") String app_code,
            @Query("uuid") String uuid,
            @Query("noresi") String noresi,
            @Query("kurir_name") String kurir_name
    );
}
