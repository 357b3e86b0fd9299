/*
 * Category response: msg, success flag and a Category list, so a freshly built instance holds no
 * null list.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.Category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackCategoryList implements Serializable {
    public String msg;
    public boolean success;
    public List<Category> data = new ArrayList<Category>();
}
