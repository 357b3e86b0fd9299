/*
 * Keeps four local SQLite tables behind one SQLiteOpenHelper: notifications, cart lines, wishlist
 * items and order statuses, each with its own save, list, count and delete methods. Each save uses
 * insertWithOnConflict with REPLACE on the table's primary key (notification id, product id, order
 * serial), so saving a row that already exists overwrites it whole instead of merging. Readers
 * walk a Cursor into model objects and close it in finally, even when a column lookup throws.
 */
package irs.mobile.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import irs.mobile.app.model.Cart;
import irs.mobile.app.model.Notification;
import irs.mobile.app.model.ProductOrder;
import irs.mobile.app.model.Wishlist;

/**
 * The app's local SQLite store: received notifications, the shopping cart, the wishlist and the
 * status of placed orders. Every value goes into SQL as a bound parameter.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * onCreate runs only when the database file does not exist yet, so a schema change reaches
     * installed apps only by raising this number, which triggers onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "irs_mobile.db";

    private static final String TABLE_NOTIFICATION = "notification";
    private static final String TABLE_CART = "cart";
    private static final String TABLE_WISHLIST = "wishlist";
    private static final String TABLE_ORDER = "product_order";

    /**
     * saveCart writes this status on every cart row, and every cart read, count and delete filters
     * on it.
     */
    private static final String CART_ACTIVE = "ACTIVE";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so a row saved without an id gets the next rowid from SQLite;
        // read defaults to 0, meaning unread.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " ("
                + "id INTEGER PRIMARY KEY, title TEXT, content TEXT, type TEXT, status TEXT, code TEXT, "
                + "obj_id INTEGER, image TEXT, read INTEGER NOT NULL DEFAULT 0, created_at INTEGER)");
        // product_id is the key, so the cart holds at most one line per product; amount carries
        // the quantity of that line.
        db.execSQL("CREATE TABLE " + TABLE_CART + " ("
                + "product_id INTEGER PRIMARY KEY, product_name TEXT, berat INTEGER, image TEXT, amount INTEGER, "
                + "stock INTEGER, price_item REAL, status TEXT, created_at INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_WISHLIST + " ("
                + "product_id INTEGER PRIMARY KEY, name TEXT, image TEXT, created_at INTEGER)");
        // serial is the text key that saveProductOrder replaces on and updateStatusOrder matches.
        db.execSQL("CREATE TABLE " + TABLE_ORDER + " ("
                + "serial TEXT PRIMARY KEY, status TEXT, total REAL, created_at INTEGER, last_update INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, so an upgrade loses all stored notifications, cart lines,
        // wishlist items and orders.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WISHLIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER);
        // Rebuilds the tables in the current schema after the drops; without this the app would
        // have no tables after an upgrade.
        onCreate(db);
    }

    // ------------------------------------------------------------------ notifications

    /** Inserts the notification, or replaces the stored one with the same id. */
    public void saveNotification(Notification n) {
        ContentValues values = new ContentValues();
        // With a null id the column is left out, so SQLite assigns a new rowid instead of
        // replacing an existing row.
        if (n.id != null) values.put("id", n.id);
        values.put("title", n.title);
        values.put("content", n.content);
        values.put("type", n.type);
        values.put("status", n.status);
        values.put("code", n.code);
        values.put("obj_id", n.obj_id);
        values.put("image", n.image);
        // A null read flag is stored as 0, the same as unread.
        values.put("read", n.read != null && n.read ? 1 : 0);
        values.put("created_at", n.created_at);
        // REPLACE swaps the whole stored row, including its read flag: re-saving a notification
        // that was already read marks it unread again unless n.read is true.
        getWritableDatabase().insertWithOnConflict(TABLE_NOTIFICATION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Newest first, limit rows from offset. */
    public List<Notification> getNotificationsByPage(int limit, int offset) {
        List<Notification> list = new ArrayList<>();
        // The last argument is SQLite's "offset,limit" form; e.g. limit 20 and offset 40 give
        // "40,20", the third page of 20. id DESC orders rows that share a created_at.
        Cursor c = getReadableDatabase().query(TABLE_NOTIFICATION, null, null, null, null, null,
                "created_at DESC, id DESC", offset + "," + limit);
        try {
            while (c.moveToNext()) {
                Notification n = new Notification();
                n.id = c.getLong(c.getColumnIndexOrThrow("id"));
                n.title = c.getString(c.getColumnIndexOrThrow("title"));
                n.content = c.getString(c.getColumnIndexOrThrow("content"));
                n.type = c.getString(c.getColumnIndexOrThrow("type"));
                n.status = c.getString(c.getColumnIndexOrThrow("status"));
                n.code = c.getString(c.getColumnIndexOrThrow("code"));
                int objId = c.getColumnIndexOrThrow("obj_id");
                // obj_id and created_at may be NULL in the table; isNull keeps them null instead
                // of reading a number.
                n.obj_id = c.isNull(objId) ? null : c.getLong(objId);
                n.image = c.getString(c.getColumnIndexOrThrow("image"));
                // saveNotification only writes 0 or 1, so any other value reads back as unread.
                n.read = c.getInt(c.getColumnIndexOrThrow("read")) == 1;
                int createdAt = c.getColumnIndexOrThrow("created_at");
                n.created_at = c.isNull(createdAt) ? null : c.getLong(createdAt);
                list.add(n);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int getNotificationSize() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NOTIFICATION);
    }

    public int getUnreadNotificationSize() {
        // Counts rows whose read column is 0, which is what saveNotification writes for a false or
        // null flag.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NOTIFICATION, "read = ?", new String[]{"0"});
    }

    /** Deletes every notification. */
    public void deleteNotification() {
        getWritableDatabase().delete(TABLE_NOTIFICATION, null, null);
    }

    public void deleteNotification(long id) {
        // The id is bound as text; the INTEGER affinity of the id column makes SQLite compare it
        // as a number, so "5" matches the row with id 5. The same holds for the product_id lookups
        // below.
        getWritableDatabase().delete(TABLE_NOTIFICATION, "id = ?", new String[]{String.valueOf(id)});
    }

    // ------------------------------------------------------------------ cart

    /** Inserts the cart line, or replaces the stored line of the same product. */
    public void saveCart(Cart cart) {
        ContentValues values = new ContentValues();
        values.put("product_id", cart.product_id);
        values.put("product_name", cart.product_name);
        values.put("berat", cart.berat);
        values.put("image", cart.image);
        values.put("amount", cart.amount);
        values.put("stock", cart.stock);
        values.put("price_item", cart.price_item);
        values.put("status", CART_ACTIVE);
        // A null or zero created_at becomes now. getActiveCartList sorts on this column ascending,
        // so re-saving a line with the created_at it was read with keeps its place, while a new
        // line goes last.
        values.put("created_at", cart.created_at == null || cart.created_at == 0L ? System.currentTimeMillis() : cart.created_at);
        // REPLACE on product_id overwrites the stored amount rather than adding to it; e.g. saving
        // amount 2 over a line holding 3 leaves 2.
        getWritableDatabase().insertWithOnConflict(TABLE_CART, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<Cart> getActiveCartList() {
        List<Cart> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE_CART, null, "status = ?", new String[]{CART_ACTIVE},
                null, null, "created_at ASC");
        try {
            while (c.moveToNext()) {
                Cart cart = new Cart();
                cart.product_id = c.getLong(c.getColumnIndexOrThrow("product_id"));
                cart.product_name = c.getString(c.getColumnIndexOrThrow("product_name"));
                cart.berat = c.getInt(c.getColumnIndexOrThrow("berat"));
                cart.image = c.getString(c.getColumnIndexOrThrow("image"));
                cart.amount = c.getInt(c.getColumnIndexOrThrow("amount"));
                cart.stock = c.getLong(c.getColumnIndexOrThrow("stock"));
                cart.price_item = c.getDouble(c.getColumnIndexOrThrow("price_item"));
                // The stored timestamp goes back into the Cart, so saving this object again keeps
                // its original position in the list.
                cart.created_at = c.getLong(c.getColumnIndexOrThrow("created_at"));
                list.add(cart);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int getActiveCartSize() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_CART, "status = ?", new String[]{CART_ACTIVE});
    }

    /** Empties the active cart. */
    public void deleteActiveCart() {
        // Only rows with the active status are removed; rows with any other status stay.
        getWritableDatabase().delete(TABLE_CART, "status = ?", new String[]{CART_ACTIVE});
    }

    public void deleteActiveCart(Long productId) {
        getWritableDatabase().delete(TABLE_CART, "status = ? AND product_id = ?",
                new String[]{CART_ACTIVE, String.valueOf(productId)});
    }

    // ------------------------------------------------------------------ wishlist

    public void saveWishlist(Wishlist wishlist) {
        ContentValues values = new ContentValues();
        values.put("product_id", wishlist.product_id);
        values.put("name", wishlist.name);
        values.put("image", wishlist.image);
        // Unlike saveCart, only a null created_at is replaced with now; 0 is stored as given.
        values.put("created_at", wishlist.created_at == null ? System.currentTimeMillis() : wishlist.created_at);
        getWritableDatabase().insertWithOnConflict(TABLE_WISHLIST, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Newest first. */
    public List<Wishlist> getWishlistList() {
        List<Wishlist> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE_WISHLIST, null, null, null, null, null, "created_at DESC");
        try {
            while (c.moveToNext()) {
                list.add(new Wishlist(c.getLong(c.getColumnIndexOrThrow("product_id")),
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("image")),
                        c.getLong(c.getColumnIndexOrThrow("created_at"))));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public boolean isWishlist(Long productId) {
        // True when any row has this product id; the primary key keeps that to at most one.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_WISHLIST, "product_id = ?",
                new String[]{String.valueOf(productId)}) > 0;
    }

    public void deleteWishlist(Long productId) {
        getWritableDatabase().delete(TABLE_WISHLIST, "product_id = ?", new String[]{String.valueOf(productId)});
    }

    public int getWishlistSize() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_WISHLIST);
    }

    // ------------------------------------------------------------------ orders

    /** Keeps a placed order (by its serial) so that status pushes can update it. */
    public void saveProductOrder(ProductOrder order) {
        ContentValues values = new ContentValues();
        // The same serial saved again replaces status, total and both timestamps of the stored
        // order.
        values.put("serial", order.serial);
        values.put("status", order.status);
        values.put("total", order.total);
        values.put("created_at", order.created_at);
        values.put("last_update", order.last_update);
        getWritableDatabase().insertWithOnConflict(TABLE_ORDER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Sets the status of the stored order with this code (serial); an unknown code changes nothing. */
    public void updateStatusOrder(String code, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // last_update is taken from System.currentTimeMillis, the same clock saveCart and
        // saveWishlist use for created_at.
        values.put("last_update", System.currentTimeMillis());
        getWritableDatabase().update(TABLE_ORDER, values, "serial = ?", new String[]{String.valueOf(code)});
    }
}
