/*
 * Turns incoming data messages into system notifications and stores most of them. Messages whose
 * data text contains "zd.chat" are parsed as chat pushes; only the MESSAGE type produces a fixed
 * "New Chat" notification, and it is not saved. Every other message is mapped into a Notification
 * through a Gson round trip, prepared and then saved to DatabaseHandler. PRODUCT and NEWS_INFO
 * first load their image with Glide on the main thread and retry on failure, while PROCESS_ORDER
 * updates a stored order status. showNotification builds the channel, style and tap intent, posts
 * the notification, then vibrates and plays the chosen ringtone.
 */
package irs.mobile.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.zopim.android.sdk.model.PushData;

import irs.mobile.app.ActivityDialogNotification;
import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.model.Notification;
import irs.mobile.app.utils.CallbackImageNotif;
import irs.mobile.app.utils.SharePref;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM";
    /**
     * Length in milliseconds passed to the vibrator.
     */
    private static int VIBRATION_TIME = 500;
    /**
     * Created anew for each message in onMessageReceived; prepareImageNotification and
     * saveNotification rely on it being set first.
     */
    private DatabaseHandler db;
    Runnable myRunnable;
    /**
     * Reset for each incoming message, so it counts image failures of the current message.
     */
    private int retry_count = 0;
    /**
     * Glide loads are started through this main-thread handler.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        db = new DatabaseHandler(this);
        retry_count = 0;

        // Messages with an empty data map, such as notification-only ones, are ignored.
        if (remoteMessage.getData().size() <= 0) {
            return;
        }

        Map<String, String> data = remoteMessage.getData();


        // A substring test on the map's text form, so the marker in any key or value selects the
        // chat branch.
        if (remoteMessage.getData().toString().contains("zd.chat")) {

            PushData pushData = PushData.getChatNotification(remoteMessage.getData());
            switch (pushData.getType()) {
                case MESSAGE:
                    Notification notif = new Notification();
                    notif.id = System.currentTimeMillis();
                    notif.type = "chat_cs";
                    notif.content = "New Chat";
                    notif.created_at = System.currentTimeMillis();
                    notif.read = false;
                    // The chat notification has no title and is not written to the database.
                    showNotification(notif, null);
                    break;
                default:
                    break;
            }
        } else {

            // Serialising the map to JSON and reading it back fills each Notification field from
            // the data key of the same name; id, created_at and read are then overwritten locally
            // whatever the message carried.
            String strData = new Gson().toJson(data);

            Log.d(TAG, "DATA: " + strData);
            final Notification notif = new Gson().fromJson(strData, Notification.class);
            notif.id = System.currentTimeMillis();
            notif.created_at = System.currentTimeMillis();
            notif.read = false;

            // Runs before the save, so with an image the notification appears asynchronously,
            // after the row is stored.
            prepareImageNotification(notif);

            // A failed save is only printed, so the service keeps running; the notification has
            // already been requested.
            try {

                saveNotification(notif);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

    }

    /**
     * nextInt(8999) gives 0 to 8998, so the result ranges from 1000 to 9998 inclusive.
     */
    public int generateRandom() {

        Random random = new Random();

        return random.nextInt(8999) + 1000;
    }


    private void vibrationAndPlaySound() {

        // Vibration follows the stored preference; the ringtone below plays regardless.
        if (SharePref.getInstance().getVibration()) {

            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATION_TIME);
        }

        // Any exception here, including a null Ringtone or an unparsable stored value, is caught
        // and printed.
        try {

            Uri ringtone = Uri.parse(SharePref.getInstance().getRingtone());
            Ringtone r = RingtoneManager.getRingtone(this, ringtone);
            r.play();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareImageNotification(final Notification notif) {


        String urlImg = null;

        // Only PRODUCT and NEWS_INFO carry an image URL; PROCESS_ORDER instead writes the new
        // status for the order code, and every other type shows a plain notification.
        if (notif.type.equals("PRODUCT")) {

            urlImg = notif.image;

        } else if (notif.type.equals("NEWS_INFO")) {

            urlImg = notif.image;

        } else if (notif.type.equals("PROCESS_ORDER")) {

            db.updateStatusOrder(notif.code, notif.status);

        }


        if (urlImg != null) {

            glideLoadImageFromUrl(this, urlImg, new CallbackImageNotif() {
                @Override
                public void onSuccess(Bitmap image) {

                    showNotification(notif, image);

                }

                @Override
                public void onFailed(String error) {
                    Log.e("onFailed", error);

                    // The test uses <=, so with a limit of 2 the load is retried while the count
                    // goes 0→1, 1→2 and 2→3, three retries; the next failure falls back to no
                    // image.
                    if (retry_count <= Appconfig.LOAD_IMAGE_NOTIF_RETRY) {
                        retry_count++;
                        prepareImageNotification(notif);
                    } else {
                        // Falls back to a text-only notification instead of dropping it.
                        showNotification(notif, null);
                    }

                }
            });
        } else {
            showNotification(notif, null);
        }
    }

    private void saveNotification(Notification notif) {

        db.saveNotification(notif);

    }


    private void showNotification(Notification notif, Bitmap bitmap) {

        // Tapping opens whatever navigateBase builds for this notification.
        Intent intent = ActivityDialogNotification.navigateBase(this, notif, true);

        // The request code comes from the current time, cast to int, so each notification gets its
        // own PendingIntent rather than updating an earlier one's extras.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        (int) System.currentTimeMillis(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        String channelId = getString(R.string.default_notification_channel_id);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);

        notificationBuilder.setContentTitle(notif.title);
        notificationBuilder.setContentText(notif.content);
        notificationBuilder.setSmallIcon(R.drawable.logo);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(resultPendingIntent);
        notificationBuilder.setAutoCancel(true);

        // Priority governs how the notification is shown on versions before channels; from Android
        // O the channel importance does this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int importance = NotificationCompat.PRIORITY_MAX;
            notificationBuilder.setPriority(importance);
        }

        // Big-text style by default; when a bitmap is present it is replaced by big-picture style,
        // with the content as the summary.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(notif.content);
        notificationBuilder.setStyle(bigTextStyle);

        if (bitmap != null) {

            NotificationCompat.BigPictureStyle bigPictureStyle =
                    new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(notif.content);

            notificationBuilder.setStyle(bigPictureStyle);
        }

        notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);

        // Obtained through the service name on every version; Android M and later also use the
        // class-based lookup.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            notificationManager = getSystemService(NotificationManager.class);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The high-importance channel is registered on every call, using the id from resources
            // and the name "INFO_APP".
            NotificationChannel mChannel = new NotificationChannel(channelId, "INFO_APP", NotificationManager.IMPORTANCE_HIGH);

            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(mChannel);
        }

        // A time-based id keeps each notification separate instead of replacing the previous one.
        int id = (int) System.currentTimeMillis();

        if (notificationManager != null) {

            notificationManager.notify(id, notificationBuilder.build());

            // Custom vibration and ringtone are played on top of the builder's default sound, but
            // only after a successful notify.
            vibrationAndPlaySound();
        }
    }

    private void showNotificationTrx(Notification notif) {
    }


    /**
     * A BitmapDrawable's own bitmap is returned directly; any other drawable is drawn into a new
     * ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // Drawables without an intrinsic size are drawn on a 1px bitmap
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth > 0 ? intrinsicWidth : 1,
                intrinsicHeight > 0 ? intrinsicHeight : 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Posts a Runnable to the main handler that starts a Glide load into a CustomTarget; success
     * converts the drawable to a Bitmap for callback.onSuccess, and failure calls
     * callback.onFailed. myRunnable is overwritten on each call.
     */
    private void glideLoadImageFromUrl(final Context ctx, final String url, final CallbackImageNotif callback) {


        myRunnable = new Runnable() {
            @Override
            public void run() {


                Glide.with(ctx).load(url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // Removes any still-pending post of the runnable currently held in
                        // myRunnable before reporting the failure.
                        mainHandler.removeCallbacks(myRunnable);

                        callback.onFailed("Failed to load image");
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        Bitmap bitmap = drawableToBitmap(resource);

                        callback.onSuccess(bitmap);

                        mainHandler.removeCallbacks(myRunnable);
                    }
                });

            }
        };

        // Posting moves the load onto the main looper, since Glide starts loads into a target only
        // on the main thread.
        mainHandler.post(myRunnable);

    }
}
