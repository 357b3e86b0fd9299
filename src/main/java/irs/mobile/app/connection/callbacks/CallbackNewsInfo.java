/*
 * Reply carrying one page of news items, with a success flag, a message and a total item count.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import irs.mobile.app.model.NewsInfo;

/** A page of news items. */
public class CallbackNewsInfo implements Serializable {
    public Boolean success = false;
    public String msg;
    public int count_total = 0;
    public List<NewsInfo> news_infos = new ArrayList<>();
}
