/*
 * Activity that only shows the activity_tambah_barang layout; super.onCreate must run before
 * setContentView, as Android requires.
 */
package irs.mobile.app.oldy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import irs.mobile.app.R;

public class TambahBarang extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_barang);
    }
}
