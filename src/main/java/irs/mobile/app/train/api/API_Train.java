/*
 * Declares the Retrofit endpoints for the train flow: searching schedules, booking, getting and
 * changing seats, checking, listing and cancelling bookings. Retrofit builds the implementation,
 * and each method returns a Call that sends nothing until the caller executes or enqueues it.
 * Paths are relative, so they resolve against the base URL of the Retrofit instance. Request
 * bodies are serialized and responses deserialized by the converter registered on that instance.
 */
package irs.mobile.app.train.api;

import irs.mobile.app.connection.callbacks.CallbackKAIBookList;
import irs.mobile.app.connection.callbacks.CallbackTrainBook;
import irs.mobile.app.train.TrainBook;
import irs.mobile.app.train.TrainSearchModel;
import irs.mobile.app.train.api.CallbackTrain.CallbackBookInfo;
import irs.mobile.app.train.api.CallbackTrain.CallbackChangeSeat;
import irs.mobile.app.train.api.CallbackTrain.CallbackSeatMapV2;
import irs.mobile.app.train.api.CallbackTrain.Callback_KAI_Search;
import irs.mobile.app.train.model.CancelBookingRequest;
import irs.mobile.app.train.model.ChangeSeatRequest;
import irs.mobile.app.train.model.SeatMapRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API_Train {

    String AGENT = "User-Agent: irs9";
    String CACHE = "Cache-Control: max-age=0";

    //Booking
    @Headers({CACHE, AGENT})
    @POST("train/v2/book")
    Call<CallbackTrainBook> TrainBooking(@Body TrainBook user);

    @Headers({CACHE, AGENT})
    @POST("train/v2/search")
    Call<Callback_KAI_Search> getSearchTrain(@Body TrainSearchModel TrainSearchModel);

    @Headers({CACHE, AGENT})
    @POST("train/v2/changeseat")
    Call<CallbackChangeSeat> ChangeSeat(@Body ChangeSeatRequest TrainSearchModel);

    @Headers({CACHE, AGENT})
    @POST("train/v2/seatmap")
    Call<CallbackSeatMapV2> getSeatMap(@Body SeatMapRequest trainSearchModel);

    /**
     * This POST carries no body, so all three identifiers travel as URL query parameters.
     */
    @Headers({CACHE, AGENT})
    @POST("train/v2/checkbooking")
    Call<CallbackBookInfo> getBookInfo(@Query("app_code") String app_code,@Query("uuid") String uuid,@Query("bookingcode") String bookingcode);

    @GET("train/v2/list")
    @Headers({CACHE, AGENT})
    Call<CallbackKAIBookList> getKAIBookList(@Query("app_code") String app_code,@Query("uuid") String uuid);

    /**
     * Cancellation reuses the booking-info response type, so its result is read through the same
     * data, success and msg fields.
     */
    @Headers({CACHE, AGENT})
    @POST("train/v2/cancelbook")
    Call<CallbackBookInfo> cancelbooking(@Body CancelBookingRequest cancelbook);
}
