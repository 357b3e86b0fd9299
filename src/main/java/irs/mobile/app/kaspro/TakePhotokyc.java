/*
 * Activity that only shows the activity_take_photokyc layout and has no behaviour of its own.
 */
package irs.mobile.app.kaspro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import irs.mobile.app.R;

public class TakePhotokyc extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photokyc);
    }
}
