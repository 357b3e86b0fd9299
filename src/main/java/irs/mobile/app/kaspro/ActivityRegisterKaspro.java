/*
 * Shows the activity_register_kaspro layout under a support toolbar titled "Kirim Saldo" with the
 * up arrow displayed; beyond this setup the screen binds no views and handles no input.
 */
package irs.mobile.app.kaspro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import irs.mobile.app.R;

public class ActivityRegisterKaspro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_kaspro);
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Kirim Saldo");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


}
