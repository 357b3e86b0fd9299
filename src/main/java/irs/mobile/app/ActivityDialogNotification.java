package irs.mobile.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.model.Notification;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one notification as a dialog: title, date, image and content. Opening it marks the
 * notification read in the local database. A "PRODUCT" or "NEWS_INFO" notification with an
 * obj_id gets an "Open" button that shows the product or the news item. Opened from a system
 * notification (fromNotif) with nothing else in its task, closing it opens the home screen.
 */
public class ActivityDialogNotification extends AppCompatActivity {

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    private static final String EXTRA_FROM_NOTIF = "key.EXTRA_FROM_NOTIF";
    private static final String EXTRA_POSITION = "key.EXTRA_FROM_POSITION";

    public static final String TYPE_PRODUCT = "PRODUCT";
    public static final String TYPE_NEWS_INFO = "NEWS_INFO";

    private Notification notification;
    private boolean from_notif;

    public static void navigate(Activity activity, Notification obj, Boolean from_notif, int position) {
        Intent i = navigateBase(activity, obj, from_notif);
        i.putExtra(EXTRA_POSITION, position);
        activity.startActivity(i);
    }

    public static Intent navigateBase(Context context, Notification obj, Boolean from_notif) {
        Intent i = new Intent(context, ActivityDialogNotification.class);
        i.putExtra(EXTRA_OBJECT, obj);
        i.putExtra(EXTRA_FROM_NOTIF, from_notif != null && from_notif);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.CoreDialogActivity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_notification);

        notification = (Notification) getIntent().getSerializableExtra(EXTRA_OBJECT);
        from_notif = getIntent().getBooleanExtra(EXTRA_FROM_NOTIF, false);
        if (notification == null) {
            finish();
            return;
        }

        // Mark as read; saveNotification replaces the stored row with the same id.
        notification.read = true;
        if (notification.id != null) {
            new DatabaseHandler(this).saveNotification(notification);
        }

        initComponent();
    }

    private void initComponent() {
        View header = findViewById(R.id.header);
        try {
            header.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.title)).setText(notification.title);
        ((TextView) findViewById(R.id.content)).setText(notification.content);
        TextView date = findViewById(R.id.date);
        if (notification.created_at != null) {
            date.setText(new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(notification.created_at)));
        } else {
            date.setVisibility(View.GONE);
        }

        ImageView image = findViewById(R.id.image);
        if (notification.image != null && !notification.image.isEmpty()) {
            image.setVisibility(View.VISIBLE);
            Tools.displayImageOriginal(this, image, notification.image);
        } else {
            image.setVisibility(View.GONE);
        }

        Button btnOpen = findViewById(R.id.bt_open);
        final boolean openable = notification.obj_id != null
                && (TYPE_PRODUCT.equals(notification.type) || TYPE_NEWS_INFO.equals(notification.type));
        btnOpen.setVisibility(openable ? View.VISIBLE : View.GONE);
        btnOpen.setOnClickListener(v -> {
            if (TYPE_PRODUCT.equals(notification.type)) {
                ActivityProductDetails.navigate(this, notification.obj_id, from_notif);
            } else {
                ActivityNewsInfoDetails.navigate(this, notification.obj_id, from_notif);
            }
            finish();
        });

        findViewById(R.id.bt_close).setOnClickListener(v -> close());
    }

    private void close() {
        if (from_notif && isTaskRoot()) {
            Intent home = new Intent(this, MainHome.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
