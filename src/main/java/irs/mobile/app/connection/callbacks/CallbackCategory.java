/*
 * Holds a list of marketplace Category entries, which starts empty, and a success flag that stays
 * null until assigned.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.marketplace.model.Category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackCategory implements Serializable {
    public List<Category> categories = new ArrayList<>();
    public   Boolean                success = null;
}
