package irs.mobile.app.model;

import java.io.Serializable;

/** A dashboard tile: a label, a second (optional) text and a drawable resource. */
public class DashModel implements Serializable {
    private String head;
    private String sub;
    private int image;

    public DashModel(String head, String sub, int image) {
        this.head = head;
        this.sub = sub;
        this.image = image;
    }

    public String getHead() {
        return head;
    }

    public String getSub() {
        return sub;
    }

    public int getImage() {
        return image;
    }
}
