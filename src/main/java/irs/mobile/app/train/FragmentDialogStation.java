/*
 * Presents a searchable station list in a dialog and reports the chosen station to its host.
 * onCreateView inflates the layout, sets up the toolbar and sends one station-list request keyed
 * by the stored server id and the signed-in Firebase user, with a loading indicator shown until it
 * answers. The search box filters whichever adapter is current, and the loaded list re-applies the
 * text typed so far. Tapping a row first passes the station and request code to CallbackResult,
 * then calls CallbackDismiss. The fragment's own close paths only call CallbackDismiss, so the
 * host must do the actual dismissing.
 */
package irs.mobile.app.train;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackStationList;
import irs.mobile.app.utils.SharePref;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDialogStation extends DialogFragment {

	public CallbackResult callbackResult;
	AVLoadingIndicatorView avLoadingIndicatorView;

	/**
	 * Echoed back unchanged in sendResult, so a host using several pickers can tell which one
	 * answered; it stays 0 if never set.
	 */
	private int request_code = 0;

	AdapterStation mAdapter;
	RecyclerView recyclerView;

	/**
	 * Override for set view state
	 *
	 * @return Dialog instance
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Removes the window title bar; the layout carries its own toolbar.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	public void setRequestCode(int request_code) {
		this.request_code = request_code;
	}

	public void setOnCallbackResult(CallbackResult callbackResult) {
		this.callbackResult = callbackResult;
	}

	public interface CallbackResult {
		void sendResult(int requestCode, ModelStation object);
	}

	public CallbackDismiss callbackDismiss;

	public void setOnCallbackDismiss(CallbackDismiss callbackDismiss) {
		this.callbackDismiss = callbackDismiss;
	}

	// callback interface
	public interface CallbackDismiss {
		void dismiss();
	}

	private View root_view;

	public FragmentDialogStation() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_dialog_train, container, false);
		initToolbar();
		initComponent();
		return root_view;
	}

	private void initToolbar() {
		// Installs this toolbar as the host's action bar, so the host must be an
		// AppCompatActivity; the navigation button closes through dismissDialog.
		Toolbar toolbar = root_view.findViewById(R.id.toolbar);
		// set actionbar
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog();
			}
		});
	}

	private void initComponent() {

		// Starts with an empty adapter so the search watcher has a filter to call before the
		// request returns. It is never attached to the RecyclerView, which gets an adapter only
		// after a successful, non-empty response.
		mAdapter = new AdapterStation(getActivity(), new ArrayList<>());
		avLoadingIndicatorView = root_view.findViewById(R.id.loadingav);
		ImageView img_clear = root_view.findViewById(R.id.img_clear);
		EditText et_search = root_view.findViewById(R.id.et_search);
		recyclerView = root_view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setHasFixedSize(true);

		startAnim();// call CallAPI
		// Needs a signed-in Firebase user; the request is sent once each time the view is created.
		Call<CallbackStationList> call2 = RestAdapter.createAPI().getStationList(
				SharePref.getInstance().getServer_id(),
				FirebaseAuth.getInstance().getCurrentUser().getUid());
		call2.enqueue(new Callback<CallbackStationList>() {
			@Override
			public void onResponse(Call<CallbackStationList> call, Response<CallbackStationList> response) {
				CallbackStationList resp = response.body();
				// stopAnim makes the list visible, so it must run before showNoItemView, which
				// hides the list again when there is no data.
				stopAnim();
				// A null body or success false leaves the list visible but empty, without the
				// no-data layout.
				if (resp != null && resp.success) {
					if (resp.data.size() > 0) {
						mAdapter = new AdapterStation(getActivity(), resp.data);
						recyclerView.setAdapter(mAdapter);
						// Re-applies the text typed while loading; for example, "ban" entered
						// during the request filters the new list at once.
						mAdapter.getFilter().filter(((EditText) root_view.findViewById(R.id.et_search)).getText().toString());
						// on item list clicked
						mAdapter.setOnItemClickListener((v, obj, position) -> {
							// The result goes out before the dismiss request, so the host already
							// has the station when it closes the dialog.
							sendDataResult(obj);
							dismissDialog();
						});
					} else {
						showNoItemView(true);
					}
				}
			}

			@Override
			public void onFailure(Call<CallbackStationList> call, Throwable t) {
				stopAnim();
				showNoItemView(true);
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the mAdapter field on every keystroke, so after loading it filters the
				// replacement adapter, not the empty first one.
				mAdapter.getFilter().filter(et_search.getText().toString());
				// Only the clear icon uses the trimmed text. Input of two spaces hides the icon,
				// while the untrimmed spaces still go to the filter.
				if (!et_search.getText().toString().trim().equals("")) {
					img_clear.setVisibility(View.VISIBLE);
				} else {
					img_clear.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// clear text search
		img_clear.setOnClickListener(v -> et_search.setText(""));
	}

	private void startAnim(){
		avLoadingIndicatorView.setVisibility(View.VISIBLE);
		avLoadingIndicatorView.show();
	}

	private void stopAnim(){
		avLoadingIndicatorView.hide();
		avLoadingIndicatorView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	private void sendDataResult(ModelStation object) {
		// With no listener set, the selection is dropped silently.
		if (callbackResult != null) {
			callbackResult.sendResult(request_code, object);
		}
	}

	private void dismissDialog() {
		if (callbackDismiss != null) {
			callbackDismiss.dismiss();
		}
	}

	private void showNoItemView(boolean show) {
		View lyt_no_item = root_view.findViewById(R.id.lyt_no_item);
		TextView txt_title = root_view.findViewById(R.id.no_item_message);
		// The message is always "No Data", whether the list was empty or the request failed.
		txt_title.setText("No Data");
		if (show) {
			recyclerView.setVisibility(View.GONE);
			lyt_no_item.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			lyt_no_item.setVisibility(View.GONE);
		}
	}
}
