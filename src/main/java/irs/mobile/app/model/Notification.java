/*
 * Notification record in which read starts false, while the ids and created_at are nullable Longs
 * that stay null until set.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Notification implements Serializable {
    public Long id;
    public String title;
    public String content;
    public String type;
    public String status;
    public String code;
    public Long obj_id;
    public String image;
    public Boolean read = false;

    public Long created_at;
}
