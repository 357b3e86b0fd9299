/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, with one method per server
 * operation and no logic of its own. A Retrofit instance turns it into a client: each method
 * builds a Call whose path, query string and body come from its annotations and arguments, and the
 * parsed response arrives as the Callback type it names. Most methods identify the caller with
 * app_code and uuid query values, while POST methods carry the same data inside their request
 * objects. Every method sends the two shared header constants. Paths starting with a slash resolve
 * from the host root, and the rest resolve under the base URL's path.
 */
package irs.mobile.app.connection;

import irs.mobile.app.connection.callbacks.CallBackCekDevice;
import irs.mobile.app.connection.callbacks.CallBackCreateTiketdeposit;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallBackKasproLogin;
import irs.mobile.app.connection.callbacks.CallBackOperator;
import irs.mobile.app.connection.callbacks.CallBackProfile;
import irs.mobile.app.connection.callbacks.CallbackAccountReport;
import irs.mobile.app.connection.callbacks.CallbackAirports;
import irs.mobile.app.connection.callbacks.CallbackAlfaLocationn;
import irs.mobile.app.connection.callbacks.CallbackAllservice;
import irs.mobile.app.connection.callbacks.CallbackBankTrfpay;
import irs.mobile.app.connection.callbacks.CallbackBanks;
import irs.mobile.app.connection.callbacks.CallbackBanktrfINQ;
import irs.mobile.app.connection.callbacks.CallbackCategory;
import irs.mobile.app.connection.callbacks.CallbackCity;
import irs.mobile.app.connection.callbacks.CallbackCuan;
import irs.mobile.app.connection.callbacks.CallbackDevice;
import irs.mobile.app.connection.callbacks.CallbackEtiket;
import irs.mobile.app.connection.callbacks.CallbackFlightBook;
import irs.mobile.app.connection.callbacks.CallbackFlightSearch;
import irs.mobile.app.connection.callbacks.CallbackHistoriSaldo;
import irs.mobile.app.connection.callbacks.CallbackHistorideposit;
import irs.mobile.app.connection.callbacks.CallbackINQXendit;
import irs.mobile.app.connection.callbacks.CallbackInfo;
import irs.mobile.app.connection.callbacks.CallbackKasproDetail;
import irs.mobile.app.connection.callbacks.CallbackKasproTransferINQ;
import irs.mobile.app.connection.callbacks.CallbackListDownline;
import irs.mobile.app.connection.callbacks.CallbackListflightBooking;
import irs.mobile.app.connection.callbacks.CallbackNewsInfo;
import irs.mobile.app.connection.callbacks.CallbackNewsInfoDetails;
import irs.mobile.app.connection.callbacks.CallbackOnboarding;
import irs.mobile.app.connection.callbacks.CallbackOrder;
import irs.mobile.app.connection.callbacks.CallbackPopUp;
import irs.mobile.app.connection.callbacks.CallbackPricelist;
import irs.mobile.app.connection.callbacks.CallbackProductToken;
import irs.mobile.app.connection.callbacks.CallbackProdukMulti;
import irs.mobile.app.connection.callbacks.CallbackProvince;
import irs.mobile.app.connection.callbacks.CallbackRegKaspro;
import irs.mobile.app.connection.callbacks.CallbackRekapTransaksi;
import irs.mobile.app.connection.callbacks.CallbackRekapTransfer;
import irs.mobile.app.connection.callbacks.CallbackReward;
import irs.mobile.app.connection.callbacks.CallbackRewardHistori;
import irs.mobile.app.connection.callbacks.CallbackSeatMap;
import irs.mobile.app.connection.callbacks.CallbackServerID;
import irs.mobile.app.connection.callbacks.CallbackShipping;
import irs.mobile.app.connection.callbacks.CallbackStationList;
import irs.mobile.app.connection.callbacks.CallbackTrainEtiket;
import irs.mobile.app.connection.callbacks.CallbackTransaksiHistori;
import irs.mobile.app.connection.callbacks.CallbackTransferInquiry;
import irs.mobile.app.connection.callbacks.CallbackTravelMandatory;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.connection.callbacks.CallbackUpgradeKaspro;
import irs.mobile.app.connection.callbacks.CallbackVA;
import irs.mobile.app.connection.callbacks.CallbackVerifikasiOTP;
import irs.mobile.app.connection.callbacks.CallbackVoucherCodeFisik;
import irs.mobile.app.connection.callbacks.CallbackbannerSlider;
import irs.mobile.app.connection.callbacks.Callbackkecamatan;
import irs.mobile.app.connection.callbacks.DynamiclinkCallback;
import irs.mobile.app.flight.FlightResult;
import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.kaspro.model.BankTransferRequest;
import irs.mobile.app.kaspro.model.LoginKasproModel;
import irs.mobile.app.kaspro.model.MerchantInquiryResponse;
import irs.mobile.app.kaspro.model.MerchantPaymentRequest;
import irs.mobile.app.model.CetakUlangRequest;
import irs.mobile.app.model.CheckSipping;
import irs.mobile.app.model.Checkout;
import irs.mobile.app.model.DeviceInfo;
import irs.mobile.app.model.EditDownlineRequest;
import irs.mobile.app.model.GantiPINRequest;
import irs.mobile.app.model.KasPro;
import irs.mobile.app.model.KasproTransfer;
import irs.mobile.app.model.LokasiAgen;
import irs.mobile.app.model.ModelLoginRequest;
import irs.mobile.app.model.PostDatadevice;
import irs.mobile.app.model.PostOtp;
import irs.mobile.app.model.PostOtpVer;
import irs.mobile.app.model.PostRegOnline;
import irs.mobile.app.model.PostTiketDeposit;
import irs.mobile.app.model.RedeemReward;
import irs.mobile.app.model.RegDownline;
import irs.mobile.app.model.SendOTPModel;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.model.request.TransferRequest;
import irs.mobile.app.train.SeatmapPostData;
import irs.mobile.app.train.TrainSearchModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface API {

    String AGENT = "User-Agent: irs9";
    /**
     * A max-age of zero tells HTTP caches, including an OkHttp cache if one is installed, to treat
     * stored responses as stale and revalidate them. This applies to every endpoint below because
     * each one lists this constant.
     */
    String CACHE = "Cache-Control: max-age=0";


    /**
     * Login sends the whole request object as the JSON (or other converter) body and gets back the
     * generic response wrapper that many write operations share.
     */
    @POST("loginreq")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> LoginReq(@Body ModelLoginRequest modelloginrequest);

    /**
     * Mixes the two ways of passing data: app_code and uuid go in the query string, while the
     * device description is serialized into the body of the same POST.
     */
    @POST("regtoken")
    @Headers({CACHE, AGENT})
    Call<CallbackDevice> registerDevice(@Query("app_code") String appcode, @Query("uuid") String uuid, @Body DeviceInfo deviceInfo);

    @POST("sendotp")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> getSendOtp(@Body PostOtp postOtp);

    @POST("verifyotp")
    @Headers({CACHE, AGENT})
    Call<CallbackVerifikasiOTP> getVerifikasiOTP(@Body PostOtpVer postOtpVer);

    /**
     * Posts an agent location to the lokasi path and reads the result as a profile response.
     */
    @POST("lokasi")
    @Headers({CACHE, AGENT})
    Call<CallBackProfile> SetLokasi(@Body LokasiAgen lokasiAgen);

    /**
     * Sends the same body type to the same lokasi path with the same response as SetLokasi, so
     * either method produces an identical request for an identical object.
     */
    @POST("lokasi")
    @Headers({CACHE, AGENT})
    Call<CallBackProfile> sendloc(@Body LokasiAgen loadAgen);

    @GET("getvouchercode")
    @Headers({CACHE, AGENT})
    Call<CallbackVoucherCodeFisik> getVoucherCodeFisik(@Query("app_code") String appCode, @Query("uuid") String uuid);

    @GET("getme")
    @Headers({CACHE, AGENT})
    Call<CallBackProfile> getMe(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * The int status is a primitive, so it is always written to the query string. A null String
     * such as fitur is dropped from the URL by Retrofit rather than sent as empty.
     */
    @GET("berisemangat")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> BeriSemangat(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("fitur") String fitur,@Query("status") int statut);

    @GET("popup")
    @Headers({CACHE, AGENT})
    Call<CallbackPopUp> getPopup(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * Paging is explicit: page and count are primitives and always present. The search term q is
     * left out of the URL when it is null.
     */
    @GET("news")
    @Headers({CACHE, AGENT})
    Call<CallbackNewsInfo> getListNewsInfo(@Query("app_code") String appCode, @Query("uuid") String uuid
            , @Query("page") int page, @Query("count") int count, @Query("q") String cari);

    /**
     * The news id is a long, so large identifiers survive without narrowing, and it is always
     * sent.
     */
    @GET("getnewsdetails")
    @Headers({CACHE, AGENT})
    Call<CallbackNewsInfoDetails> getNewsDetails(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("id") long post_id);

    @GET("slider")
    @Headers({CACHE, AGENT})
    Call<CallbackbannerSlider> getBanner(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * Shares its response type and parameter list with getHomeMenu, so callers can render both
     * results with the same code.
     */
    @GET("allmenu")
    @Headers({CACHE, AGENT})
    Call<CallbackAllservice> getAllServices(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("home") String home);

    @GET("menu")
    @Headers({CACHE, AGENT})
    Call<CallbackAllservice> getHomeMenu(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("home") String home);

    /**
     * Takes only uuid and no app_code, unlike most neighbouring GETs.
     */
    @GET("category")
    @Headers({CACHE, AGENT})
    Call<CallbackCategory> getListCategory(@Query("uuid") String uuid);

    /**
     * The leading slash makes Retrofit resolve this against the host root and drop any path
     * segment of the base URL. The same holds for every /public/ endpoint here and for
     * /kaspro/register.
     */
    @GET("/public/getinfo")
    @Headers({CACHE, AGENT})
    Call<CallbackInfo> getInfo(@Query("version") int version, @Query("package") String package_app);

    @GET("onboarding")
    @Headers({CACHE, AGENT})
    Call<CallbackOnboarding> getOboarding(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * All three search inputs are Strings, so numbers such as the radius must be formatted by the
     * caller. Any null input is omitted from the query.
     */
    @GET("/public/getplace")
    @Headers({CACHE, AGENT})
    Call<CallbackAlfaLocationn> getAlfaLocatoin(@Query("place") String placeSearchQuery, @Query("location") String locationQuery, @Query("radius") String radiusQuery);

    /**
     * Root-relative like the other /public/ calls. It takes app_code with a hash value instead of
     * the uuid used elsewhere.
     */
    @GET("/public/appserver")
    @Headers({CACHE, AGENT})
    Call<CallbackServerID> getServerID(@Query("app_code") String appCode, @Query("hash") String hash);

    /**
     * Same parameters as getLink plus an image query value, and the same response type, but a
     * different path.
     */
    @GET("/public/link/generate")
    @Headers({CACHE, AGENT})
    Call<DynamiclinkCallback> getgenerateLink(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("package") String package_app, @Query("judul") String judul_app, @Query("content") String content,@Query("image") String imageUrl);

    @GET("/public/link/crate")
    @Headers({CACHE, AGENT})
    Call<DynamiclinkCallback> getLink(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("package") String package_app, @Query("judul") String judul_app, @Query("content") String content);

    /**
     * uuid goes in the query string while the device data travels in the POST body.
     */
    @POST("cekdevice")
    @Headers({CACHE, AGENT})
    Call<CallBackCekDevice> cekDevice(@Query("uuid") String uuid, @Body PostDatadevice postDatadevice);

    /**
     * Product lookup filtered by an operator identifier passed as a String.
     */
    @GET("getpdam")
    @Headers({CACHE, AGENT})
    Call<CallbackProdukMulti> getproductPDAM(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("idoperator") String idoperator);

    @GET("flight/list")
    @Headers({CACHE, AGENT})
    Call<CallbackListflightBooking> getListFlightBook(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * Pages through balance history filtered by a search term and a start and end date. The dates
     * are plain Strings passed through unchanged, so their format is whatever the server expects.
     * Null filters are simply left out of the URL.
     */
    @GET("historisaldo")
    @Headers({CACHE, AGENT})
    Call<CallbackHistoriSaldo> getHistoriSaldo(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("page") int page
            , @Query("count") int count, @Query("cari") String cari, @Query("tanggalawal") String tglaawal, @Query("tanggalakhir") String tglakhir);

    /**
     * Same query layout as getHistoriSaldo and getHistoritrx, so one paging and filter routine can
     * feed all three.
     */
    @GET("historitopupdeposit")
    @Headers({CACHE, AGENT})
    Call<CallbackHistorideposit> getHistoriTopupDeposit(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("page") int page
            , @Query("count") int count, @Query("cari") String cari, @Query("tanggalawal") String tglaawal, @Query("tanggalakhir") String tglakhir);

    /**
     * Transaction history. Its parameters match the other history endpoints one for one.
     */
    @GET("historitrx")
    @Headers({CACHE, AGENT})
    Call<CallbackTransaksiHistori> getHistoritrx(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("page") int page
            , @Query("count") int count, @Query("cari") String cari, @Query("tanggalawal") String tglaawal, @Query("tanggalakhir") String tglakhir);


    /**
     * Start of the address lookup. Province identifiers from this response are what getCity
     * expects in its province parameter.
     */
    @GET("/public/province")
    @Headers({CACHE, AGENT})
    Call<CallbackProvince> getProvince(@Query("uuid") String uuid);

    /**
     * Takes a province identifier, and its city identifiers in turn feed the city parameter of
     * getdictrict.
     */
    @GET("/public/city")
    @Headers({CACHE, AGENT})
    Call<CallbackCity> getCity(@Query("uuid") String uuid, @Query("province") String id_prov);

    /**
     * Last step of the province, city and subdistrict chain, keyed by a city identifier.
     */
    @GET("/public/subdistrict")
    @Headers({CACHE, AGENT})
    Call<Callbackkecamatan> getdictrict(@Query("uuid") String uuid, @Query("city") String id_city);

    /**
     * GET and POST on the same downline path: this one lists pages of downlines, optionally
     * filtered by q.
     */
    @GET("downline")
    @Headers({CACHE, AGENT})
    Call<CallbackListDownline> getDownline(@Query("app_code") String appCode, @Query("uuid") String uuid
            , @Query("page") int page, @Query("count") int count, @Query("q") String cari);

    /**
     * POSTs an edit request to the path that the GET above lists from.
     */
    @POST("downline")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> EditDownline(@Body EditDownlineRequest regDownline);

    //TRANSFER SALDO
    @POST("transfer_inq")
    @Headers({CACHE, AGENT})
    Call<CallbackTransferInquiry> TransferInquiry(@Body TransferRequest transferRequest);

    /**
     * Uses the same request type as TransferInquiry, so the object built for the inquiry can be
     * posted here unchanged.
     */
    @POST("transfer")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> TransferSaldo(@Body TransferRequest transferRequest);

    /**
     * Unlike the other history calls, this one has no search term, only paging and a date range.
     */
    @GET("historitrf")
    @Headers({CACHE, AGENT})
    Call<CallbackRekapTransfer> getRekapTrfSaldoSerpul(@Query("app_code") String appCode, @Query("uuid") String uuid,
                                                       @Query("page") int page,
                                                       @Query("count") int count,
                                                       @Query("tanggalawal") String tglaawal,
                                                       @Query("tanggalakhir") String tglakhir);

    /**
     * Transaction recap with the same paging, search and date parameters as the history endpoints.
     */
    @GET("rekaptrx")
    @Headers({CACHE, AGENT})
    Call<CallbackRekapTransaksi> getRekapTrx(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("page") int page
            , @Query("count") int count, @Query("cari") String cari, @Query("tanggalawal") String tglaawal, @Query("tanggalakhir") String tglakhir);

    /**
     * Price list with a single search filter, which is omitted when null.
     */
    @GET("pricelist")
    @Headers({CACHE, AGENT})
    Call<CallbackPricelist> getPricelist(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("cari") String cari);

    @GET("flight/airports")
    @Headers({CACHE, AGENT})
    Call<CallbackAirports> getAirpots(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * Online registration posts the body object and returns the generic wrapper.
     */
    @POST("register")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> regOnline(@Body PostRegOnline postTiketDeposit);

    @GET("hadiah")
    @Headers({CACHE, AGENT})
    Call<CallbackReward> getReward(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * Reward redemption history. The list of rewards comes from getReward, and redemption goes
     * through RedeemReward.
     */
    @GET("hadiah/histori")
    @Headers({CACHE, AGENT})
    Call<CallbackRewardHistori> getRewardHistori(@Query("app_code") String appCode, @Query("uuid") String uuid);

    @POST("hadiah/redeem")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> RedeemReward(@Body RedeemReward redeemReward);

    /**
     * inqToken and trxPulsaPPOB post the same body type to the same trx path and read the same
     * response, so the request object's contents alone decide what the server does.
     */
    @POST("trx")
    @Headers({CACHE, AGENT})
    Call<CallbackTrxpulsaPPOB> inqToken(@Body TransactionPulsaPPOB transactionPulsaPPOB);

    @POST("trx")
    @Headers({CACHE, AGENT})
    Call<CallbackTrxpulsaPPOB> trxPulsaPPOB(@Body TransactionPulsaPPOB transactionPulsaPPOB);

    /**
     * The parameter order here is app_code, idoperator, uuid, unlike the app_code, uuid order used
     * almost everywhere else, so positional callers must match it exactly.
     */
    @GET("getoperator")
    @Headers({CACHE, AGENT})
    Call<CallBackOperator> getOperator(@Query("app_code") String appCode, @Query("idoperator") String idoperator, @Query("uuid") String uuid);

    /**
     * Looks up operators by a destination keyword sent as the tujuan query value and an operator
     * id.
     */
    @GET("getprodukbytujuanfilteroperator")
    @Headers({CACHE, AGENT})
    Call<CallBackOperator> getOperatorCategoryByTujuan(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("idoperator") String idoperator, @Query("tujuan") String keyword);


    //REGISTER DOWNLINE
    @POST("regdownline")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> registerDownline(@Body RegDownline regDownline);

    /**
     * Token products take only the caller's app_code and uuid.
     */
    @GET("produktoken")
    @Headers({CACHE, AGENT})
    Call<CallbackProductToken> getProductToken(@Query("app_code") String appCode, @Query("uuid") String uuid);

    @GET("getprodukfisik")
    @Headers({CACHE, AGENT})
    Call<CallbackProdukMulti> getprodukFisik(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("tujuan") String tujuan);

    @GET("productcuan")
    @Headers({CACHE, AGENT})
    Call<CallbackCuan> getProductCuanIcon(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * Root-relative shipping cost lookup. Its only input is the POST body.
     */
    @POST("/public/cekongkir")
    @Headers({CACHE, AGENT})
    Call<CallbackShipping> getShippingcost(@Body CheckSipping checkSipping);

    //marketPlace
    @POST("marketplace/order")
    @Headers({CACHE, AGENT})
    Call<CallbackOrder> submitProductOrder(@Body Checkout checkout);

    /**
     * Returns the same multi-product response type as getproductPDAM and getprodukFisik, so one
     * list handler can display all three.
     */
    @GET("getprodukbyoperator")
    @Headers({CACHE, AGENT})
    Call<CallbackProdukMulti> getprodukbyoperator(@Query("app_code") String appCode,
                                                  @Query("uuid") String uuid,
                                                  @Query("idoperator") String idoperator);

    /**
     * Looks up by destination (tujuan) but returns the operator response type, not the product
     * list type.
     */
    @GET("getprodukbytujuan")
    @Headers({CACHE, AGENT})
    Call<CallBackOperator> getprodukbytujuan(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("tujuan") String tujuan);

    /**
     * Fetches deposit virtual account data for the caller.
     */
    @GET("deposit/va")
    @Headers({CACHE, AGENT})
    Call<CallbackVA> getVA(@Query("app_code") String appCode,
                           @Query("uuid") String uuid);

    /**
     * The four deposit POSTs here all take a PostTiketDeposit body and differ by path. This one
     * returns its own ticket response type.
     */
    @POST("deposit/tiket")
    @Headers({CACHE, AGENT})
    Call<CallBackCreateTiketdeposit> CreateTiketDeposit(@Body PostTiketDeposit postTiketDeposit);

    /**
     * Shares request and response types with createovodeposit and CreateINVXendit, so one response
     * handler serves all three.
     */
    @POST("deposit/alfacode")
    @Headers({CACHE, AGENT})
    Call<CallbackINQXendit> createAlfaCode(@Body PostTiketDeposit postTiketDeposit);

    @POST("deposit/ovo")
    @Headers({CACHE, AGENT})
    Call<CallbackINQXendit> createovodeposit(@Body PostTiketDeposit postTiketDeposit);

    /**
     * Invoice-style deposit creation, using the same body and response types as the two deposit
     * calls above.
     */
    @POST("deposit/topupdepositinv")
    @Headers({CACHE, AGENT})
    Call<CallbackINQXendit> CreateINVXendit(@Body PostTiketDeposit postTiketDeposit);


    /**
     * Bank list for the e-money flows below. Each bank inquiry and payment posts a
     * BankTransferRequest.
     */
    @GET("emoney/kaspro/banks")
    @Headers({CACHE, AGENT})
    Call<CallbackBanks> getBanks(@Query("app_code") String appCode, @Query("uuid") String uuid);

    //KASPRO
    @POST("emoney/kaspro/bank_inq")
    @Headers({CACHE, AGENT})
    Call<CallbackBanktrfINQ> BANK_INQ(@Body BankTransferRequest bankTransferRequest);

    /**
     * Takes the same BankTransferRequest type as BANK_INQ, so the inquired object can be reused
     * for the payment call.
     */
    @POST("emoney/kaspro/bank_pay")
    @Headers({CACHE, AGENT})
    Call<CallbackBankTrfpay> BANK_PAY(@Body BankTransferRequest bankTransferRequest);

    /**
     * A DELETE that carries only query values and no body.
     */
    @DELETE("emoney/kaspro/hapus")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> kaspro_hapus(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * Reads e-money account details for the caller.
     */
    @GET("emoney/kaspro/accountdetail")
    @Headers({CACHE, AGENT})
    Call<CallbackKasproDetail> getAccountDetailKasPRO(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * The history range is passed as two Strings, awal and akhir, sent as given.
     */
    @GET("emoney/kaspro/histori")
    @Headers({CACHE, AGENT})
    Call<CallbackAccountReport> getHistoriKaspro(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("awal") String awal, @Query("akhir") String akhir);

    /**
     * Password reset is a GET whose phone number travels in the query string.
     */
    @GET("emoney/kaspro/resetpassword")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> kaspro_resetpass(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("phone") String phone);

    /**
     * Returns MerchantInquiryResponse directly instead of a Callback wrapper, the same type
     * kaspro_InquiryMerchant uses.
     */
    @GET("emoney/kaspro/validatemerchant")
    @Headers({CACHE, AGENT})
    Call<MerchantInquiryResponse> kaspro_validateMerchant(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("merchantcode") String code);


    /**
     * A GET for commission exchange that takes only the caller's app_code and uuid.
     */
    @GET("tukarkomisi")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> TukarKomisi(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * Relative path under the base URL, returning the registration response type.
     */
    @POST("emoney/kaspro/register")
    @Headers({CACHE, AGENT})
    Call<CallbackRegKaspro> registerkaspro(@Body KasPro kasPro);


    /**
     * Takes the same KasPro body as registerkaspro, but the leading slash sends it to a root-level
     * path outside the base URL's path.
     */
    @POST("/kaspro/register")
    @Headers({CACHE, AGENT})
    Call<CallbackProvince> RegisterKaspro(@Body KasPro kasPro);


    /**
     * The four OTP endpoints here all post the same SendOTPModel and return the generic wrapper,
     * so one request object shape covers sending, registration and validation.
     */
    @POST("emoney/kaspro/sendotp")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> otpkaspro(@Body SendOTPModel sendOTPModel);

    /**
     * Registration variant of the OTP send. It uses the same body as otpkaspro but a different
     * path.
     */
    @POST("emoney/kaspro/sendotpreg")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> otpkaspro_reg(@Body SendOTPModel sendOTPModel);

    /**
     * Validates an OTP using the same SendOTPModel body as the send calls.
     */
    @POST("emoney/kaspro/validasiotp")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> validasiotp(@Body SendOTPModel sendOTPModel);

    /**
     * Merchant inquiry keyed by merchant_account. It shares its response type with
     * kaspro_validateMerchant.
     */
    @GET("emoney/kaspro/inquirymerchant")
    @Headers({CACHE, AGENT})
    Call<MerchantInquiryResponse> kaspro_InquiryMerchant(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("merchant_account") String merchant_account);


    /**
     * Merchant payment reuses the transfer inquiry response type of the p2p calls.
     */
    @POST("emoney/kaspro/paymentmerchant")
    @Headers({CACHE, AGENT})
    Call<CallbackKasproTransferINQ> kaspro_paymentMerchant(@Body MerchantPaymentRequest request);


    /**
     * Login-specific OTP validation. It posts the same body type as validasiotp to its own path.
     */
    @POST("emoney/kaspro/validasiotplogin")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> validasiotpLogin(@Body SendOTPModel sendOTPModel);

    /**
     * E-money login posts its own model and reads a dedicated login response.
     */
    @POST("emoney/kaspro/login")
    @Headers({CACHE, AGENT})
    Call<CallBackKasproLogin> kaspro_login(@Body LoginKasproModel loginKasproModel);

    /**
     * P2P inquiry and p2ptransfer post the same KasproTransfer type and share a response type, so
     * the inquiry object can be posted again to transfer.
     */
    @POST("emoney/kaspro/p2pinquiry")
    @Headers({CACHE, AGENT})
    Call<CallbackKasproTransferINQ> inq_p2p_Kaspro(@Body KasproTransfer kasproTransfer);

    /**
     * Executes the P2P transfer with the same body and response types as the inquiry above.
     */
    @POST("emoney/kaspro/p2ptransfer")
    @Headers({CACHE, AGENT})
    Call<CallbackKasproTransferINQ> p2p_transfer(@Body KasproTransfer kasproTransfer);

    /**
     * Reprint request posted as a body, returning the generic wrapper.
     */
    @POST("cetakulang")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> cetakUlang(@Body CetakUlangRequest cetakUlangRequest);

    /**
     * PIN change posted as a body, returning the generic wrapper.
     */
    @POST("gantipin")
    @Headers({CACHE, AGENT})
    Call<CallBackGeneral> gantpiPIN(@Body GantiPINRequest gantiPINRequest);

    /**
     * Same request and response types as BANK_INQ, but under the emoney/kirimuang path.
     */
    @POST("emoney/kirimuang/bank_inq")
    @Headers({CACHE, AGENT})
    Call<CallbackBanktrfINQ> KirimUang_BANK_INQ(@Body BankTransferRequest bankTransferRequest);


    /**
     * E-tickets for a flight order are fetched by order_id.
     */
    @GET("flight/etikets")
    @Headers({CACHE, AGENT})
    Call<CallbackEtiket> getEtikets(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("order_id") String orderId);

    /**
     * Train e-ticket lookup, also keyed by order_id, with its own response type.
     */
    @GET("train/etiket")
    @Headers({CACHE, AGENT})
    Call<CallbackTrainEtiket> getKAITiket(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("order_id") String orderId);

    @Headers({CACHE, AGENT})
    @POST("train/seatmap")
    Call<CallbackSeatMap> getSeatMap(@Body TrainSearchModel trainSearchModel);

    /**
     * Sub-class seat map. It returns the same seat map response type as getSeatMap but takes a
     * different body.
     */
    @Headers({CACHE, AGENT})
    @POST("train/seatmap_subclass")
    Call<CallbackSeatMap> getSeatMapSubbclass(@Body SeatmapPostData seatmapPostData);

    /**
     * Traveller requirements are looked up per airline value.
     */
    @GET("flight/traveller_mandatory")
    @Headers({CACHE, AGENT})
    Call<CallbackTravelMandatory> getTravelMandatory(@Query("app_code") String appCode, @Query("uuid") String uuid, @Query("airline") String airline);

    /**
     * Full train station list for the caller.
     */
    @GET("train/stationlist")
    @Headers({CACHE, AGENT})
    Call<CallbackStationList> getStationList(@Query("app_code") String appCode, @Query("uuid") String uuid);

    /**
     * Flight search posts the Flight object as the body.
     */
    @POST("flight/search")
    @Headers({CACHE, AGENT})
    Call<CallbackFlightSearch> getFlightSchedule(@Body Flight request);

    /**
     * Booking posts a FlightResult, the same type the flight package uses for its results.
     */
    @POST("flight/book")
    @Headers({CACHE, AGENT})
    Call<CallbackFlightBook> BookFlight(@Body FlightResult request);

    @Multipart
    @Headers({CACHE, AGENT})
    @POST("emoney/kaspro/upgrade")
    Call<CallbackUpgradeKaspro> upgradeKaspro(@Query("app_code") String app_code, @Query("uuid") String uuid,
                                              @Part MultipartBody.Part tiket,
                                              @Part MultipartBody.Part ktp,
                                              @PartMap Map<String, RequestBody> partMap);

}
