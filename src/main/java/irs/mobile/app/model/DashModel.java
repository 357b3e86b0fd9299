package irs.mobile.app.model;

import java.io.Serializable;

/** A dashboard tile: a label and a drawable resource (the second text the callers give is empty and not shown). */
public class DashModel implements Serializable {
    private String head;
    private int image;

    public DashModel(String head, String sub, int image) {
        this.head = head;
        this.image = image;
    }

    public String getHead() {
        return head;
    }

    public int getImage() {
        return image;
    }
}
