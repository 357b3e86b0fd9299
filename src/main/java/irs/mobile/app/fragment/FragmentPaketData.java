/*
 * Dialog that loads a product list from the server and lets the user pick one, either data
 * packages or pulsa depending on isPaketdata. onCreateView installs the toolbar and calls
 * initComponent, which shows a progress bar and starts a thread that waits 500 ms and runs
 * GrabURL, a POST of the user's uid to the chosen endpoint. On success displayproduk parses the
 * JSON into ProductDataPackage rows, builds the adapter and applies the current search text, after
 * which the search box filters it as the text changes. Tapping a row hands it to callbackResult
 * with request_code and asks callbackDismiss to close, so the host supplies both callbacks before
 * showing the dialog.
 */
package irs.mobile.app.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import irs.mobile.app.Appconfig;
import irs.mobile.app.Appfunction;
import irs.mobile.app.R;
import irs.mobile.app.adapter.PaketDataAdapter;
import irs.mobile.app.model.ProductDataPackage;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPaketData extends DialogFragment {
    private View root_view;
    /**
     * Both callbacks are set by the host; when one is null, the picked product or the close
     * request is dropped.
     */
    public CallbackResult callbackResult;
    public CallbackDismiss callbackDismiss;
    private RecyclerView recyclerView;
    private PaketDataAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is refilled from scratch on each load.
     */
    private List<ProductDataPackage> productDataPackages = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Echoed back to callbackResult so the host can tell which request the product answers; it is
     * 0 unless setRequestCode is called.
     */
    private int request_code = 0;
    private String id_operator;
    /**
     * Chooses the getpaketdata endpoint when true and getpulsa otherwise; it is read when the
     * request starts, so set it before the dialog's view is created.
     */
    public Boolean isPaketdata = true;

    public FragmentPaketData() {
        // Required empty public constructor
    }

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    public void setOnCallbackDismiss(CallbackDismiss callbackDismiss) {
        this.callbackDismiss = callbackDismiss;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root_view = inflater.inflate(R.layout.fragment_dialog, container, false);
        initToolbar();
        initComponent();
        return root_view;
    }

    public void setRequestCode(int request_code) {
        this.request_code = request_code;
    }

    /**
     * The casts require the host activity to be an AppCompatActivity; the toolbar becomes its
     * support action bar, and the navigation icon only calls dismissDialog.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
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
        ImageView image_clear = (ImageView) root_view.findViewById(R.id.img_clear);
        EditText et_search = (EditText) root_view.findViewById(R.id.et_search);

        this.recyclerView = (RecyclerView) root_view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) root_view.findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The list stays hidden behind the progress bar until displayproduk has data.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        Log.v("IRS", "before");

        // The background thread waits 500 ms and then starts the request, running even if the
        // sleep is interrupted. The uid is read before the wait, so a signed-in user is required.
        final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Both endpoints are built from the configured API base URL, and the uid goes
                    // to GrabURL as its second argument.
                    if (isPaketdata == true) {
                        new GrabURL().execute(irs.mobile.app.utils.SharePref.getInstance().getApiUrl() + "getpaketdata", uid);
                    } else {
                        new GrabURL().execute(irs.mobile.app.utils.SharePref.getInstance().getApiUrl() + "getpulsa", uid);
                    }
                }

            }
        };
        thread.start();
        Log.v("IRS", "after");


        // set listener search to list
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // the adapter exists only once the product list has loaded
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(et_search.getText().toString());
                }
                // The clear icon shows only for non-blank text; whitespace-only text hides it but
                // is still passed to the filter.
                if (!et_search.getText().toString().trim().equals("")) {
                    image_clear.setVisibility(View.VISIBLE);
                } else {
                    image_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // set listener clear search box
        image_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher, which resets the filter and hides the
                // icon.
                et_search.setText("");
            }
        });


    }

    /**
     * Closing is left to the host's callback; with none set, the dialog stays open.
     */
    private void dismissDialog() {
        if (callbackDismiss != null)
            callbackDismiss.dismiss();
    }

    private void sendDataResult(ProductDataPackage product) {
        if (callbackResult != null)
            callbackResult.sendResult(request_code, product);
    }

    private void displayproduk(String json_response) {
        // Cleared first so a repeated load replaces the rows rather than appending to them.
        productDataPackages.clear();
        try {
            Log.v("respons:", json_response);
            Gson mGson = new Gson();
            JSONObject jsonObject = new JSONObject(json_response);
            JSONArray data = jsonObject.getJSONArray("data");
            for (int x = 0; x < data.length(); x++) {
                ProductDataPackage obs = new ProductDataPackage();
                // Only "id" and "productname" are read from each entry. A response without a
                // "data" array, or an entry missing either key, throws JSONException, and the
                // progress bar is then hidden and an error toast shown.
                obs.product_id = data.getJSONObject(x).getString("id");
                obs.product_name = data.getJSONObject(x).getString("productname");
                productDataPackages.add(obs);
            }
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // specify an adapter
            mAdapter = new PaketDataAdapter(getActivity(), productDataPackages);
            recyclerView.setAdapter(mAdapter);
            // Reapplies any text typed while loading, since the watcher skipped filtering while
            // mAdapter was null.
            mAdapter.getFilter().filter(((EditText) root_view.findViewById(R.id.et_search)).getText().toString());

            // on item list clicked
            mAdapter.setOnItemClickListener(new PaketDataAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, ProductDataPackage obj, int position) {
                    // The product is sent before the dismiss request, so the host receives it
                    // before closing.
                    sendDataResult(obj);
                    dismissDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast toast = Toast.makeText(getActivity(), "Error loading products", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 25, 400);
            toast.show();
        }
    }

    /**
     * Runs the POST off the main thread and hands the body to onPostExecute; error marks a
     * failure, in which case content holds the message to show.
     */
    private class GrabURL extends AsyncTask<String, Void, String> {
        private static final int REGISTRATION_TIMEOUT = 3 * 1000;
        private static final int WAIT_TIMEOUT = 30 * 1000;
        private String content = null;
        private boolean error = false;


        @Override
        protected String doInBackground(String... uri) {
            // uri[0] is the endpoint and uri[1] the uid; the body is form-style text uuid=<uid>,
            // and the Authorization header carries Appfunction.md5 applied to Appconfig.API_KEY
            // followed by the uid.
            String post_data = "uuid=" + uri[1];
            String api_key = Appfunction.md5(Appconfig.API_KEY + uri[1]);
            Log.v("senddata", uri[0] + " " + uri[1]);
            HttpURLConnection myConnection = null;
            DataOutputStream wr = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(uri[0]);
                myConnection = (HttpURLConnection) url.openConnection();
                myConnection.setRequestMethod("POST");
                myConnection.setRequestProperty("Authorization", api_key);
                myConnection.setDoOutput(true);

                wr = new DataOutputStream(myConnection.getOutputStream());
                wr.writeBytes(post_data);
                wr.flush();
                wr.close();

                reader = new BufferedReader(new InputStreamReader(myConnection.getInputStream()));
                // Each line is appended with a newline, so the result ends in one, which
                // JSONObject parsing accepts as trailing whitespace.
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }

                reader.close();
                content = sb.toString();
            } catch (Exception ex) {
                // Any exception, from a malformed URL to an HTTP error status raised by
                // getInputStream, replaces the content with a fixed message and sets error.
                ex.printStackTrace();
                error = true;
                content = "Error connecting to Server";
            } finally {
                // Closes again here so the streams are released when an exception skipped the
                // earlier close calls; any error from a repeated close is swallowed.
                try {
                    if (wr != null) wr.close();
                } catch (Exception ignored) {
                }
                try {
                    if (reader != null) reader.close();
                } catch (Exception ignored) {
                }
                if (myConnection != null) myConnection.disconnect();
            }
            return content;
        }

        @Override
        protected void onCancelled() {
            // Runs on the main thread when the task is cancelled instead of completing.
            Toast toast = Toast.makeText(getActivity(), "Error connecting to Server", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 25, 400);
            toast.show();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog may have been detached during the request, leaving no context for a toast
            // or adapter, so the result is dropped.
            if (getActivity() == null) return;
            if (error) {
                Toast toast = Toast.makeText(getActivity(), result, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
            } else {
                displayproduk(result);
            }
        }


    }

    /**
     * Implemented by the host to receive the chosen product together with the request code set
     * through setRequestCode.
     */
    public interface CallbackResult {
        void sendResult(int request_code, ProductDataPackage obj);
    }

    /**
     * Implemented by the host to close the dialog; dismissDialog relies on it entirely.
     */
    public interface CallbackDismiss {
        void dismiss();
    }

}
