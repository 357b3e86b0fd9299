/*
 * Collects a user's name, address, identity type and number, nationality and two camera photos
 * (identity card and selfie), then uploads them in one multipart request to upgrade the account.
 * Tapping either image starts the camera, which writes into a fresh file in the app's external
 * pictures folder through a FileProvider URI. onActivityResult previews the shot and has
 * resizeImage replace it with a smaller copy. The send button goes on only once both photo fields
 * are set and the user confirms; kirimdata then posts everything behind a blocking spinner and
 * reports the outcome in a dialog. mImageUri, JenisFoto and the two photo fields are shared
 * between the click handler and the result callback, so each result is read against whatever the
 * last tap stored.
 */
package irs.mobile.app.kaspro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.makeramen.roundedimageview.RoundedImageView;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackUpgradeKaspro;
import irs.mobile.app.model.Subsriber;
import irs.mobile.app.model.Upgade_account_kaspro;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityKasproUpgrade extends AppCompatActivity implements View.OnClickListener {

    EditText txt_firstname,txt_lastname,txt_id_card,txt_alamat;
    RoundedImageView btn_ktp;
    RoundedImageView btn_selfie;
    Button btn_kirim;
    private Spinner spinnerIdentitas,spinner_nasionatily;
    Dialog dialog_info = null;
    Upgade_account_kaspro upgadeAccountKaspro;
    /**
     * Request codes let onActivityResult tell the identity-card capture from the selfie capture;
     * the two values only need to differ.
     */
    int TAKE_PHOTO_CODE_KTP = 100;
    int TAKE_PHOTO_CODE_SELFIE = 200;
    /**
     * Content URI the camera writes the latest shot into; set on each image tap and read back in
     * onActivityResult. It is not saved in instance state, so it is null if the screen was rebuilt
     * while the camera was open.
     */
    private Uri mImageUri;
    /**
     * File to upload for each photo. It is null until a capture is started, then points at the
     * camera's target file, and after resizing at the smaller copy. A cancelled or undecodable
     * capture sets it back to null, and the send check requires both to be non-null.
     */
    private File photo_ktp =null;
    private File photo_selfie =null;
    /**
     * Which photo the current capture is for: 0 for the identity card, 1 for the selfie. It is set
     * when the camera starts and read by resizeImage to pick the field that receives the resized
     * file.
     */
    private int JenisFoto=0;
    private static String TAG = "KASPRO_UPGRADE";
    public static int count = 0;

    public static void navigate(Activity activity, String nomerhp) {
        Intent intent = new Intent(activity, ActivityKasproUpgrade.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaspro_upgrade);
        // The subscriber object is created up front so kirimdata can write its fields without a
        // null check.
        upgadeAccountKaspro = new Upgade_account_kaspro();
        upgadeAccountKaspro.subsriber= new Subsriber();
        initToolbar();
        initcomponent();
    }

    private void initcomponent() {
        spinnerIdentitas = findViewById(R.id.select_card);
        spinner_nasionatily = findViewById(R.id.select_nasionality);
        txt_id_card= findViewById(R.id.txt_id_card);
        txt_firstname= findViewById(R.id.txt_firstname);
        txt_lastname= findViewById(R.id.txt_lastname);
        txt_alamat= findViewById(R.id.txt_alamat_ktp);
        btn_kirim= findViewById(R.id.btn_kirim);
        btn_kirim.setOnClickListener(this);

        // The selected label is sent as-is as id_type (and the nationality label below as
        // nationality), so editing these strings changes what the server receives.
        List<String> categories = new ArrayList<String>();
        categories.add("KTP");
        categories.add("SIM");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerIdentitas.setAdapter(dataAdapter);

        List<String> warga = new ArrayList<String>();
        warga.add("WNI (Warga Negara Indonesia)");
        warga.add("WNA (Warga Negara Asing)");

        ArrayAdapter<String> dataAdapter_wn = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, warga);
        dataAdapter_wn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_nasionatily.setAdapter(dataAdapter_wn);

        btn_ktp= findViewById(R.id.img_ktp);
        btn_selfie= findViewById(R.id.img_selfe);
        btn_ktp.setOnClickListener(this);
        btn_selfie.setOnClickListener(this);


    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is cleared because the custom toolbartext view shows the title
        // instead.
        getSupportActionBar().setTitle(null);

        TextView toolbartext = (TextView) findViewById(R.id.toolbartext);
        toolbartext.setText("Upgrade Account");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.systemBarLolipop(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Creates the hidden ".temp" directory under the external storage root if needed, then a
     * uniquely named file in it with the given prefix and suffix.
     */
    private File createTemporaryFile(String part, String ext) throws Exception
    {
        File tempDir= Environment.getExternalStorageDirectory();
        tempDir=new File(tempDir.getAbsolutePath()+"/.temp/");
        if(!tempDir.exists())
        {
            tempDir.mkdirs();
        }
        return File.createTempFile(part, ext, tempDir);
    }

    private File createImageFile() throws IOException {
        // Names are the prefix "JPEG_" plus a seconds-resolution timestamp, and createTempFile
        // adds random digits before ".jpg". Two shots taken in the same second therefore still get
        // different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The app's own folder: other apps cannot read the identity photos.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_kirim :
                // Only the photos are checked; empty text fields are sent as empty form parts.
                if (photo_ktp ==null || photo_selfie ==null){

                    Toast.makeText(this, "Mohon Ambil foto terlebih dahulu", Toast.LENGTH_SHORT).show();
                }else{
                    // Nothing is sent until the user confirms with "Ya"; "Belum" just closes the
                    // dialog.
                    new AlertDialog.Builder(ActivityKasproUpgrade.this)
                            .setCancelable(true)
                            .setMessage("Yakin data yang anda masukkan sudah benar?")
                            .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    kirimdata();
                                }
                            }).setNegativeButton("Belum", null).show();

                }
                break;
            case R.id.img_ktp :


                Intent intent_ktp = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                // Create a File reference for future access
                try {
                // JenisFoto is set before the camera starts so resizeImage later stores the
                // resized file in photo_ktp.
                JenisFoto =0;
                // The empty target file is assigned to photo_ktp before the camera runs, and
                // onActivityResult clears it again if the capture is cancelled. getUriForFile
                // throws IllegalArgumentException unless a FileProvider with authority package
                // name + ".provider" covers this directory.
                mImageUri = FileProvider.getUriForFile(this,getPackageName() + ".provider",photo_ktp = createImageFile());
                intent_ktp.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

                    startActivityForResult(intent_ktp,TAKE_PHOTO_CODE_KTP);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_selfe :

                Intent intent_selfie = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Create a File reference for future access
                try {
                    // Same sequence as the identity-card branch, but aimed at photo_selfie with
                    // JenisFoto 1.
                    JenisFoto =1;
                    mImageUri = FileProvider.getUriForFile(this,getPackageName() + ".provider",photo_selfie = createImageFile());
                    intent_selfie.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                    startActivityForResult(intent_selfie,TAKE_PHOTO_CODE_SELFIE);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Copies the form values into the subscriber object, then builds the request from the same
     * views: two file parts, plus text parts keyed by field name.
     */
    private void kirimdata() {
        upgadeAccountKaspro.subsriber.first_name= txt_firstname.getText().toString();
        upgadeAccountKaspro.subsriber.last_name= txt_lastname.getText().toString();
        upgadeAccountKaspro.subsriber.nationality= spinner_nasionatily.getSelectedItem().toString();
        upgadeAccountKaspro.subsriber.id_type= spinnerIdentitas.getSelectedItem().toString();
        upgadeAccountKaspro.subsriber.id_value= txt_id_card.getText().toString();

        RequestBody requestFile_ktp = RequestBody.create(MediaType.parse("image/*"), photo_ktp);
        RequestBody requestFile_selfie = RequestBody.create(MediaType.parse("image/*"), photo_selfie);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part fileToUpload_ktp = MultipartBody.Part.createFormData("photo_ktp", photo_ktp.getName(), requestFile_ktp);
        MultipartBody.Part fileToUpload_selfie = MultipartBody.Part.createFormData("photo_selfie", photo_selfie.getName(), requestFile_selfie);

        // The map keys become the part names of the text fields; the address travels only in this
        // map.
        HashMap<String, RequestBody> reqBody = new HashMap<>();
        reqBody.put("first_name", createPartFromString(txt_firstname.getText().toString()));
        reqBody.put("last_name", createPartFromString(txt_lastname.getText().toString()));
        reqBody.put("address_present", createPartFromString(txt_alamat.getText().toString()));
        reqBody.put("nationality", createPartFromString(spinner_nasionatily.getSelectedItem().toString()));
        reqBody.put("id_type", createPartFromString(spinnerIdentitas.getSelectedItem().toString()));
        reqBody.put("id_value", createPartFromString(txt_id_card.getText().toString()));

        // The spinner cannot be cancelled, so it blocks further taps until a response or failure
        // dismisses it.
        AlertDialog alertDialog = new SpotsDialog.Builder()
                .setContext(this)
                .setCancelable(false)
                .build();
        alertDialog.setMessage("Mohon tunggu...");
        alertDialog.show();
        // The path values come from the stored server id and the current Firebase user's uid.
        // getCurrentUser returns null when nobody is signed in, so a signed-in user is required
        // here.
        Call<CallbackUpgradeKaspro> callbackCall = RestAdapter.createAPI().upgradeKaspro(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid() ,fileToUpload_ktp, fileToUpload_selfie, reqBody);
        callbackCall.enqueue(new Callback<CallbackUpgradeKaspro>() {
            @Override
            public void onResponse(Call<CallbackUpgradeKaspro> call, Response<CallbackUpgradeKaspro> response) {
                alertDialog.dismiss();
                // The body is null for non-2xx responses, and the HTTP status message is then
                // shown instead.
                CallbackUpgradeKaspro resp = response.body();
                if (resp != null && resp.success) {
                    // The photos are sent, so they are not kept on the phone.
                    photo_ktp.delete();
                    photo_selfie.delete();
                    infosukses(resp.msg);
                } else {
                    infoGagal(resp != null ? resp.msg : response.message());
                }
            }

            @Override
            public void onFailure(Call<CallbackUpgradeKaspro> call, Throwable t) {
                alertDialog.dismiss();
                // Network or parsing failures show the throwable's message in the failure dialog.
                infoGagal(t.getMessage());
            }
        });

    }
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG , String.valueOf(requestCode));

        if (resultCode == RESULT_OK && mImageUri == null) {
            // The screen was built again while the camera was open, so where the picture went is lost.
            Toast.makeText(this, "Gagal memproses foto, silakan ambil ulang", Toast.LENGTH_SHORT).show();
            return;
        }
        // A cancelled capture clears that photo's field, so the send check asks for a new shot.
        if (resultCode != RESULT_OK) {
            if (requestCode == TAKE_PHOTO_CODE_KTP) photo_ktp = null;
            if (requestCode == TAKE_PHOTO_CODE_SELFIE) photo_selfie = null;
        }

        // The full-size picture is decoded through the content resolver for the preview, then
        // resizeImage writes the smaller upload copy.
        if (requestCode == TAKE_PHOTO_CODE_KTP && resultCode == RESULT_OK) {
            Uri bFile = mImageUri;

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), bFile);

                btn_ktp.setImageBitmap(bitmap);
                // resizeImage swaps photo_ktp for the resized file and deletes the original. A
                // decode failure surfaces as the IOException handled below.
                resizeImage(photo_ktp);
            } catch (IOException e) {
                e.printStackTrace();
                photo_ktp = null;
                Toast.makeText(this, "Gagal memproses foto, silakan ambil ulang", Toast.LENGTH_SHORT).show();
            }


        }
        if (requestCode == TAKE_PHOTO_CODE_SELFIE && resultCode == RESULT_OK) {
            Uri bFile = mImageUri;
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), bFile);
                btn_selfie.setImageBitmap(bitmap);
                // Same flow as the identity card: preview, then swap photo_selfie for the resized
                // copy.
                resizeImage(photo_selfie);

            } catch (IOException e) {
                e.printStackTrace();
                photo_selfie = null;
                Toast.makeText(this, "Gagal memproses foto, silakan ambil ulang", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * On success, OK closes the dialog and finishes the activity, returning to the previous
     * screen.
     */
    private void infosukses(String msg) {
        dialog_info = new DialogUtils(this, this).buildDialogInfo("Informasi", msg, "OK", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }

    /**
     * On failure, the dialog only closes and the screen stays open, so the user can correct the
     * data and send again.
     */
    private void infoGagal(String msg) {
        dialog_info = new DialogUtils(this, this).buildDialogWarning("Informasi", msg, "OK", null, R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();

    }
    /**
     * Scales the picture so its longer side is exactly 500 px, keeping the aspect ratio. For
     * example, 4000x3000 gives a scale of 0.125 and 500x375, and 400x300 is enlarged to 500x375.
     * Math.max(1, …) keeps a very thin side from reaching 0: 10000x5 gives 5*0.05=0.25, which
     * rounds to 0 and becomes 1.
     */
    private void resizeImage(File photo) throws IOException {



        final Bitmap scaledBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        if (scaledBitmap == null) {
            throw new IOException("Unable to decode image");
        }
        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();

        float scale = 500f / Math.max(width, height);
        Bitmap b = Bitmap.createScaledBitmap(scaledBitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Android ignores the quality argument for PNG, which is lossless, so the 20 does not
        // affect the output.
        b.compress(Bitmap.CompressFormat.PNG, 20, out);

        // The result goes to a new file rather than over the original, which is deleted only after
        // the write succeeds.
        File file_upload = createImageFile();
        FileOutputStream fos = new FileOutputStream(file_upload);


        // finally closes the stream even if the write throws, and the exception still propagates
        // to onActivityResult.
        try {
            fos.write(out.toByteArray());
        } finally {
            fos.close();
        }

        // JenisFoto, set when the camera was started, decides which upload field receives the new
        // file.
        if (JenisFoto==0){
            photo_ktp = file_upload;
        }else{
            photo_selfie = file_upload;
        }
        // Only the smaller copy is sent, so the camera's picture is not kept.
        photo.delete();


    }
    /**
     * Returns the bitmap unchanged unless either side exceeds its bound. Landscape bitmaps go
     * through the width helper and portrait ones through the height helper; a square bitmap
     * matches neither branch and comes back at its original size.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double imageRatio, double ratioMax, int btmHeight, int btmWidth) {
        if (bitmapWidth > btmWidth || bitmapHeight > btmHeight) {


            Log.v(TAG, String.format("RESIZING bitmap FROM %sx%s ", bitmapWidth, bitmapHeight));

            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, btmWidth, bitmapHeight, ratioMax);
            } else if (bitmapHeight > bitmapWidth) {
                bitmap = scaleDeminsFromHeight(bitmap, btmHeight, bitmapHeight, imageRatio);
            }

            Log.v(TAG, String.format("RESIZED bitmap TO %sx%s ", bitmap.getWidth(), bitmap.getHeight()));
        }
        return bitmap;
    }
    /**
     * The target height is the larger of maxHeight and half the current height, and the width
     * follows imageRatio. For example, height 3000, maxHeight 800 and ratio 0.75 give max(800,
     * 1500) = 1500 high and 1125 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bitmapHeight, double imageRatio) {
        int scaledHeight = (int) Math.max(maxHeight, bitmapHeight * 0.5);
        int scaledWidth = (int) (scaledHeight * imageRatio);
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }
    /**
     * The first value is the larger of maxWidth and half the height, and the second is that times
     * ratioMax; they are passed as width and height in that order. For example, maxWidth 800,
     * height 1000 and ratioMax 1.5 give a bitmap 800 wide and 1200 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bitmapHeight, double ratioMax) {
        int scaledHeight = (int) Math.max(maxWidth, bitmapHeight * 0.5);
        int scaledWidth = (int) (scaledHeight * ratioMax);
        return Bitmap.createScaledBitmap(bitmap, scaledHeight, scaledWidth, true);
    }
    /**
     * Wraps a string as a multipart/form-data text part; an empty string becomes an empty part.
     */
    private RequestBody createPartFromString (String string) {
        return RequestBody.create(MultipartBody.FORM, string);
    }

}
