/*
 * Shows one train booking received as a Serializable Intent extra and lets the user change seats,
 * cancel or pay. onCreate reads the booking, then initcomponent fills the header, passenger list
 * and price rows and asks the server for fresh passenger data. Cancelling and paying each sit
 * behind a confirmation dialog. Payment takes two server transactions through IRS: a type-5
 * request whose reply message is shown in a PIN dialog, then a type-6 request carrying the entered
 * PIN, whose success opens the e-ticket screen and finishes this activity. Seat changes come back
 * from ActivitySelectSeat through onActivityResult.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.Appfunction;
import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.train.api.API_Train;
import irs.mobile.app.train.api.CallbackTrain.CallbackBookInfo;
import irs.mobile.app.train.model.CancelBookingRequest;
import irs.mobile.app.train.model.Paxes;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentKAI extends AppCompatActivity {
	
	@BindView(R.id.tv_origin_toolbar)
	TextView tvOriginToolbar;
	@BindView(R.id.tv_destination_toolbar)
	TextView tvDestinationToolbar;
	@BindView(R.id.tv_order_id)
	TextView tvOrderId;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.app_bar)
	AppBarLayout appBar;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.layout_passanger)
	LinearLayout layoutPassanger;
	@BindView(R.id.btncancel)
	Button btncancel;
	@BindView(R.id.txt_train)
	TextView txtTrain;
	@BindView(R.id.txt_gerbong_name)
	TextView txtGerbongName;
	@BindView(R.id.txt_origin)
	TextView txtOrigin;
	@BindView(R.id.txt_destination)
	TextView txtDestination;
	@BindView(R.id.txt_depart_city)
	TextView txtDepartCity;
	@BindView(R.id.txt_arrive_city)
	TextView txtArriveCity;
	@BindView(R.id.txt_depart_time)
	TextView txtDepartTime;
	@BindView(R.id.txt_arrive_time)
	TextView txtArriveTime;
	@BindView(R.id.txt_totalharga)
	TextView txtTotalharga;
	@BindView(R.id.txt_diskon)
	TextView txtDiskon;
	@BindView(R.id.txt_admin)
	TextView txtAdmin;
	@BindView(R.id.btnpay)
	Button btnpay;
	@BindView(R.id.txt_harga_dewasa)
	TextView txtHargaDewasa;
	@BindView(R.id.txt_jml_dewasa)
	TextView txtJmlDewasa;
	@BindView(R.id.txt_harga_bayi)
	TextView txtHargaBayi;
	@BindView(R.id.txt_jml_infant)
	TextView txtJmlInfant;
	/**
	 * Set once in onCreate from the Intent extra. Every method reads it, and onActivityResult
	 * edits its paxes list in place.
	 */
	BookingResponse bookingResponse;
	
	/**
	 * Key under which navigate stores the booking and onCreate reads it back.
	 */
	public static final String EXTRA_OBJECT = "extra.data.kai_BOOKING";
	public static final String EXTRA_OBJECT_flight = "extra.data.kai.book";
	
	// activity transition
	public static void navigate(Activity activity, BookingResponse obj) {
		// The booking travels as a Serializable extra, and onCreate casts it back directly, so
		// opening this screen needs that extra.
		Intent intent = new Intent(activity, PaymentKAI.class);
		intent.putExtra(EXTRA_OBJECT, obj);
		activity.startActivity(intent);
	}
	
	private AdapterTrainPaxes adapterTrainPaxes;
	IRS irs;
	/**
	 * Made once per activity instance and reused as the id of every type-6 payment request. The
	 * type-5 step draws a new id on each confirmation instead.
	 */
	String idtrx_payment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_k_a_i);
		// Binding must come before initcomponent, which writes to the bound views.
		ButterKnife.bind(PaymentKAI.this);
		
		irs = new IRS(PaymentKAI.this, PaymentKAI.this);
		 idtrx_payment = irs.generateIdTrx();
		bookingResponse = (BookingResponse) getIntent().getSerializableExtra(EXTRA_OBJECT);
		initToolbar();
		initcomponent();
		
	}
	
	@OnClick(R.id.btncancel)
	void cancelBooking(){
		new androidx.appcompat.app.AlertDialog.Builder(this)
				.setMessage("Yakin akan batalkan booking ini?")
				.setTitle("Konfirmasi")
			.setPositiveButton("Ya", (dialog, which) -> {
				 // The cancellation is identified by app server id, Firebase uid and booking code.
				 // Whatever the result, the screen stays open and the booking object is not
				 // changed.
				 API_Train api = RestAdapter.createAPI_Train();
				 CancelBookingRequest cancelBookingRequest=new CancelBookingRequest();
				 cancelBookingRequest.app_code= SharePref.getInstance().getServer_id();
				 cancelBookingRequest.uuid= FirebaseAuth.getInstance().getCurrentUser().getUid();
				 cancelBookingRequest.bookingcode= bookingResponse.bookingcode;
				 api.cancelbooking(cancelBookingRequest).enqueue(new Callback<CallbackBookInfo>() {
					 @Override
					 public void onResponse(Call<CallbackBookInfo> call, Response<CallbackBookInfo> response) {
						 CallbackBookInfo data = response.body();
						 if (null != data) {
							 if (data.success) {
								 irs.infosukses("BookingCode:"+bookingResponse.bookingcode+" sudah dibatalkan");
							 }else{
								 irs.infoGagal(data.msg);
							 }
						 }else{
							 // A reply without a body is reported with a fixed code rather than a
							 // server message.
							 irs.infoGagal("Terjadi kesalahan rc01");
						 }
					 }
					 
					 @Override
					 public void onFailure(Call<CallbackBookInfo> call, Throwable t) {
						 irs.infoGagal(t.getMessage());
					 }
				 });
			}).setNegativeButton("Tidak", (dialog, which) -> {
				
			}).show();
	}
	
	private void GetBookInfo(String bookingcode){
		API_Train api = RestAdapter.createAPI_Train();
		// Any failure or unsuccessful reply is ignored, which leaves the passenger rows built from
		// the original booking.
		api.getBookInfo(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(),bookingcode).enqueue(new Callback<CallbackBookInfo>() {
			@Override
			public void onResponse(Call<CallbackBookInfo> call, Response<CallbackBookInfo> response) {
				CallbackBookInfo data = response.body();
				
				if(data != null && data.success){
					// Hands the server's passenger list to the adapter; bookingResponse.paxes is
					// not reassigned.
					adapterTrainPaxes.setData(data.data.paxes);
				}
			 
			}
			
			@Override
			public void onFailure(Call<CallbackBookInfo> call, Throwable t) {
			
			}
		});
	}
	
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Both the toolbar and the status bar take the stored primary colour string, which
		// Color.parseColor must be able to read, for example "#RRGGBB".
		toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
		Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());
		
	}
	
	private void initcomponent(){
		tvOriginToolbar.setText(bookingResponse.stasiunoriginname);
		tvDestinationToolbar.setText(bookingResponse.stasiundestname);
		tvOrderId.setText(String.format("Booking ID %s",bookingResponse.order_id));
		txtTrain.setText(String.format("%s (%s)",bookingResponse.trainname,bookingResponse.noka));
		// Only the codes EKS and K set the class label; any other code leaves the layout's text.
		if (bookingResponse.wagonclasscode.equals("EKS")){
			txtGerbongName.setText("Executive ("+bookingResponse.subclass+")");
		}
		if (bookingResponse.wagonclasscode.equals("K")){
			txtGerbongName.setText("Ekonomi ("+bookingResponse.subclass+")");
		}
		adapterTrainPaxes = new AdapterTrainPaxes(this,bookingResponse.paxes);
		// The request is asynchronous. Retrofit delivers its callback on the main thread after
		// initcomponent returns, so the adapter is already attached when setData runs.
		GetBookInfo(bookingResponse.bookingcode);
		adapterTrainPaxes.setOnItemClickListener(new AdapterTrainPaxes.OnItemClickListener() {
			@Override
			public void onItemClick(View v, Paxes obj, int position) {
				// Request code 1011 ties the seat screen's answer to onActivityResult, and the row
				// position is passed along and expected back.
				ActivitySelectSeat.navigate(PaymentKAI.this,obj,position,1011);
			}
		});
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		recyclerview.setNestedScrollingEnabled(false);
		recyclerview.setItemAnimator(new DefaultItemAnimator());
		recyclerview.setAdapter(adapterTrainPaxes);
		txtOrigin.setText(bookingResponse.org);
		txtDestination.setText(bookingResponse.des);
		txtDepartCity.setText(bookingResponse.stasiunoriginname);
		txtArriveCity.setText(bookingResponse.stasiundestname);
		txtDepartTime.setText(bookingResponse.departdatetime);
		txtArriveTime.setText(bookingResponse.arrivaldatetime);
		Double infant=0.0;
		txtJmlDewasa.setText(String.format("%d Dewasa",bookingResponse.adult));
		txtJmlInfant.setText(String.format("%d Bayi",bookingResponse.infant));
		// Each row shows a server field as Tools.getFormattedPrice formats it; the total is taken
		// as sent, not recomputed here.
		txtHargaDewasa.setText(Tools.getFormattedPrice(bookingResponse.amount,this));
		txtHargaBayi.setText(Tools.getFormattedPrice(infant,this));
		txtDiskon.setText(Tools.getFormattedPrice(bookingResponse.discount,this));
		txtAdmin.setText(Tools.getFormattedPrice(bookingResponse.admin,this));
		txtTotalharga.setText(Tools.getFormattedPrice(bookingResponse.totalamount,this));
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 1011 is handled; any other result is passed over.
		if (resultCode == Activity.RESULT_OK && requestCode==1011) {
			int postisi=data.getIntExtra("position",0);
			Paxes obj = (Paxes) data.getSerializableExtra("paxes");
			Log.v("SeatMap Result",obj.seat);
			Log.v("SeatMap Position",String.valueOf(postisi));
			// Swaps the passenger at the returned position while keeping list size and order. With
			// position 2, index 2 is removed and the new Paxes is inserted at 2. A missing
			// position extra defaults to 0, the first passenger.
			bookingResponse.paxes.remove(postisi);
			bookingResponse.paxes.add(postisi,obj);
			// Tells the adapter about the single changed row.
			adapterTrainPaxes.refreshData(obj,postisi);
		}
	}
	@OnClick(R.id.btnpay)
	void bayar(){
		
		
		new androidx.appcompat.app.AlertDialog.Builder(this).setMessage("Yakin akan bayar booking ini?").setTitle("Konfirmasi").setPositiveButton("Bayar", (dialog, which) -> {
			// A fresh transaction id is drawn each time this first step is confirmed.
			String idtrx = irs.generateIdTrx();
			TransactionPulsaPPOB json = new TransactionPulsaPPOB();
			json.jenistrx = "5";
			json.idtrx = idtrx;
			json.tujuan = bookingResponse.order_id;
			json.kodeproduk = "KAI";
			// The hash input is idtrx, order_id and "*KAI" joined in that order; for example,
			// idtrx T1 and order O9 give md5("T1O9*KAI").
			json.pin = "*";
			json.hash = Appfunction.md5(idtrx + bookingResponse.order_id + "*KAI");
			irs.SendTransaction(json, response -> {
				if (response.success) {
					// The server's reply text becomes the body of the PIN dialog.
					payment(response.msg);
				} else {
					irs.infoGagal(response.msg);
				}
			}, exception -> {
				irs.infoGagal(exception.getMessage());
			});
		}).setNegativeButton("Nanti", (dialog, which) -> {
		
		}).show();
	}

	private void payment(String msg) {
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
		final View mView = layoutInflaterAndroid.inflate(R.layout.layoutpintrx, null);
		final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.txtpindialog);
		AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);

		View customtitleView = layoutInflaterAndroid.inflate(R.layout.titledialog, null);
		LinearLayout llDialog = (LinearLayout) customtitleView.findViewById(R.id.header);
		llDialog.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
		alertDialogBuilderUserInput.setCustomTitle(customtitleView);
		// Puts the confirmation line above the server's message.
		msg = "Yakin akan bayar?" + "\n" + msg;
		alertDialogBuilderUserInput
				.setTitle("Konfirmasi")
				.setMessage(msg + "")
				.setIcon(R.drawable.ic_info_black_24dp)
				.setView(mView)
				.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The PIN is taken as typed. The hash is md5(idtrx_payment + order_id +
						// pin + "KAI"), so PIN 1234 gives md5(idtrx_payment + order_id +
						// "1234KAI").
						String pin = userInputDialogEditText.getText().toString();
						TransactionPulsaPPOB json = new TransactionPulsaPPOB();
						json.jenistrx = "6";
						json.idtrx = idtrx_payment;
						json.tujuan = bookingResponse.order_id;
						json.kodeproduk = "KAI";
						json.pin = pin;
						json.hash = Appfunction.md5(idtrx_payment + bookingResponse.order_id +  pin + "KAI");
						irs.SendTransaction(json,new IRS.Trx_OnSukses(){
							@Override
							public void onTaskComplete(CallbackTrxpulsaPPOB response) {
								if (response.success){
									// On success the e-ticket screen receives the same booking
									// object, and finish removes this screen from the back stack.
									EtiketTrain.navigate(PaymentKAI.this,bookingResponse);
									finish();
									
								}else{
									irs.infoGagal(response.msg);
								}
								
							}
						},new IRS.Trx_onFailure(){
							@Override
							public void onTaskComplete(Throwable response) {
								irs.infoGagal(response.getMessage());
							}
						});
						

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		AlertDialog resultDialog = alertDialogBuilderUserInput.create();
		// The animation is set before show so that it applies to the dialog's opening.
		resultDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
		resultDialog.show();
		// The message view is looked up after show, once the dialog has built its views, and is
		// then set in a monospace font.
		TextView msgtx = (TextView) resultDialog.findViewById(android.R.id.message);
		msgtx.setTypeface(Typeface.MONOSPACE);

		mView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_linear));
		// materialripple button
		MaterialRippleLayout ripclose = (MaterialRippleLayout) customtitleView.findViewById(R.id.ripclose);
		// The close control in the custom title only dismisses the dialog; no transaction is sent.
		ripclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resultDialog.dismiss();
			}
		});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		// The up arrow acts as back, and any other item only shows its title in a toast. Both
		// paths still reach the superclass.
		if (id == android.R.id.home) {
			onBackPressed();
		} else {
			Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
