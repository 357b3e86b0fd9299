/*
 * News record whose text fields and image start as empty strings, so they are non-null until
 * overwritten.
 */
package irs.mobile.app.model;

public class NewsInfo {
    public Long id;
    public String title ="";
    public String breaf = "";
    public String content = "";
    public String status;
    public String image = "";

    public Integer draft;
    public Long created_at;
    public Long last_update;
}
