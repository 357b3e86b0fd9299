/*
 * Lets the user type or pick a destination number and lists the operator categories the server
 * returns for it. Tapping a category opens PembelianDigitalProduk with that category's name and id
 * and the typed number. Each fetch sends, through Retrofit, the stored server id, the signed-in
 * Firebase user's uid, the operator id from the launching intent and the number. isLoading and
 * sudahketemu gate the text watcher so typing starts no fetch while one is running or after one
 * has completed, until the text drops below four characters or a contact is picked. The contact
 * button asks for READ_CONTACTS if needed and then opens the system picker. The chosen number is
 * normalised and written into the field, which starts a new lookup.
 */
package irs.mobile.app.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.PembelianDigitalProduk;
import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterListCategory;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackOperator;
import irs.mobile.app.model.Operator;
import irs.mobile.app.utils.CustomEditText;
import irs.mobile.app.utils.DrawableClickListener;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.PermissionUtil;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryByNomor extends AppCompatActivity  {
    @BindView(R.id.parent_view)
    ConstraintLayout parentView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.txttujuan)
    CustomEditText txttujuan;
    @BindView(R.id.tlpin)
    TextInputLayout tlpin;
    @BindView(R.id.btnkontak)
    Button btnkontak;
    @BindView(R.id.viewinputnomor)
    LinearLayout viewinputnomor;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    private Snackbar failed_snackbar = null;
    /**
     * Kept so onDestroy can cancel a request that is still running when the screen closes.
     */
    private Call<CallBackOperator> mCallbackOperator = null;
    AdapterListCategory mAdapterListCategory;
    String mTitle;
    String idoperator;
    String uuid;
    /**
     * Set from the start of GetData until its callback runs. While it is set, the text watcher
     * starts no other fetch.
     */
    boolean isLoading = false;
    /**
     * Set by every completed fetch, whether it succeeded or failed. It is cleared when the text
     * falls under four characters or a contact number is filled in. While it is set, longer input
     * triggers no new fetch.
     */
    boolean sudahketemu = false;

    private static final int MY_PERMISSIONS_REQUEST_CONTAK = 120;
    private static final int RESULT_PICK_CONTACT = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_by_nomor);
        ButterKnife.bind(this);
        parentView = (ConstraintLayout) findViewById(R.id.parent_view);
        // idoperator is sent with every fetch, and mTitle becomes the toolbar title.
        mTitle = getIntent().getStringExtra("EXTRA_TITLE");
        idoperator = getIntent().getStringExtra("EXTRA_IDOPERATOR");
        initToolbar();
        initComponent();
    }

    private void initComponent() {
        //set data and list adapter
        mAdapterListCategory = new AdapterListCategory(CategoryByNomor.this, recyclerView, new ArrayList<Operator>());
        mAdapterListCategory.setOnItemClickListener(new AdapterListCategory.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Operator obj, int position) {
                Intent intent = new Intent(CategoryByNomor.this, PembelianDigitalProduk.class);
                intent.putExtra("EXTRA_TITLE", obj.namaoperator);
                // Sends the field's current text, not the text that produced the list, so editing
                // after the list loads changes the destination passed on.
                intent.putExtra("EXTRA_TUJUAN", txttujuan.getText().toString());
                intent.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                startActivity(intent);
            }
        });

        // set adapter
        recyclerView.setAdapter(mAdapterListCategory);
        recyclerView.setLayoutManager(new LinearLayoutManager(CategoryByNomor.this));
        recyclerView.setHasFixedSize(true);
        // Works with the listener below: tapping the icon empties the field, and the text watcher
        // then clears sudahketemu and stops the spinner.
        addRightCancelDrawable(txttujuan);

        txttujuan.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                txttujuan.setText("");
            }
        });

        txttujuan.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "0812" (4 characters) matches neither branch, and "08123" starts
                // one fetch. Deleting back to "081" clears sudahketemu, so the next five-character
                // text fetches again. This test is > 4 but the one below is < 4, so a length of
                // exactly 4 leaves the state unchanged.
                if (s.toString().length() > 4 && !sudahketemu && !isLoading) {
                    GetData(s.toString());
                }
                if (s.toString().length() < 4) {
                    sudahketemu = false;
                    stopAnim();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // First fetch, with an empty number, so categories show before anything is typed.
        GetData("");
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // shows a clear icon at the right end of the field
    private void addRightCancelDrawable(CustomEditText editText) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                this.getResources().getDrawable(R.drawable.ic_clear_pink_600_18dp), null);
    }

    private void GetData(String Tujuan) {
        // Without a signed-in user nothing is requested, and the list and spinner stay as they
        // are.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            mAdapterListCategory.resetListData();
            startAnim();
            isLoading = true;
            mCallbackOperator = RestAdapter.createAPI().getOperatorCategoryByTujuan(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), idoperator, Tujuan);
            mCallbackOperator.enqueue(new Callback<CallBackOperator>() {
                @Override
                public void onResponse(Call<CallBackOperator> call, Response<CallBackOperator> response) {
                    stopAnim();
                    isLoading = false;
                    sudahketemu = true;
                    CallBackOperator resp = response.body();
                    // A null body (a non-2xx status or an empty response) and a body with success
                    // false are both handled as failures.
                    if (resp != null && resp.success) {
                        mAdapterListCategory.insertData(resp.data);
                    } else {
                        onFailRequest(1);
                    }
                    showNoItemView();
                }

                @Override
                public void onFailure(Call<CallBackOperator> call, Throwable t) {
                    stopAnim();
                    isLoading = false;
                    // Set on failure too, so typing more digits does not retry a failed lookup;
                    // the text must first drop below four characters.
                    sudahketemu = true;
                    showNoItemView();
                    // A call cancelled in onDestroy also ends up here, and it shows no snackbar.
                    if (!call.isCanceled()) onFailRequest(1);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Only a call that has been enqueued is cancelled; its callback then runs onFailure with
        // isCanceled true.
        if (mCallbackOperator != null && mCallbackOperator.isExecuted()) mCallbackOperator.cancel();
        super.onDestroy();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(mTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Color.parseColor throws unless the stored value is a colour string it accepts, such as
        // "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    /**
     * startAnim and stopAnim only swap the spinner in and out. showNoItemView later decides
     * whether the list or the empty layout comes back.
     */
    private void startAnim() {
        findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loadingav.setVisibility(View.VISIBLE);
        loadingav.show();
    }

    private void stopAnim() {
        loadingav.hide();
        loadingav.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            // Returning true stops the superclass from handling home as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onFailRequest(int from) {
        // The message depends only on connectivity: the generic failure text when a network is
        // reachable, otherwise the no-internet text.
        if (NetworkCheck.isConnect(CategoryByNomor.this)) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    private void showFailedView(String message) {
        // LENGTH_INDEFINITE keeps the message on screen until the user taps the action or another
        // snackbar replaces it.
        failed_snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        failed_snackbar.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showNoItemView() {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        // Runs after every response, so exactly one of the empty layout and the list is visible.
        if (mAdapterListCategory.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.btnkontak)
    void kontak(){
        // Without the permission this tap only requests it; the contact picker opens once it is
        // granted (onRequestPermissionsResult).
        if(PermissionUtil.isAllPermissionGranted(this)){
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},1);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the current permission state, not requestCode or grantResults. Any permission
        // result that arrives while READ_CONTACTS is held therefore opens the picker.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tap that asked for the permission opens the contact picker once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RESULT_PICK_CONTACT);
        }
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case MY_PERMISSIONS_REQUEST_CONTAK:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
                break;

            // Reads the picked contact's id and has-number flag, then queries the phone table by
            // that id and uses its first row.
            case (RESULT_PICK_CONTACT):
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (Integer.valueOf(hasNumber) == 1) {
                            Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            // On a new cursor, moveToNext moves to the first row. If there is no
                            // row, getString throws and the empty catch leaves the field
                            // unchanged.
                            numbers.moveToNext();
                            try {
                                String number = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Turns the country prefix into a leading zero, then drops dashes
                                // and spaces: "+62 812-3456-789" becomes "0 812-3456-789", then "0
                                // 8123456789", then "08123456789".
                                number = number.replace("+62","0").replace("-","").replace(" ","");
                                // Both flags are cleared before setText. The text watcher then
                                // fetches categories for the new number, even if a fetch is
                                // running or one has already completed.
                                isLoading = false;
                                sudahketemu = false;
                                txttujuan.setText(number);
                            } catch (Exception e) {

                            }
                            numbers.close();
                        }
                    }
                    c.close();
                }
                break;
        }
    }

}
