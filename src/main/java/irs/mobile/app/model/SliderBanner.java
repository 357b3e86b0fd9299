/*
 * Banner entry with id, status, name, image and target url as plain public fields.
 */
package irs.mobile.app.model;

public class SliderBanner {

    public int id;
    public int status;
    public String name;
    public String image;
    public String url;
}
