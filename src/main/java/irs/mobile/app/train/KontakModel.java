package irs.mobile.app.train;

import java.io.Serializable;

/** Booking contact (name, e-mail, phone), kept in SharePref and sent with a booking. */
public class KontakModel implements Serializable {
    public String name;
    public String email;
    public String phone;

    public KontakModel() {
    }

    public KontakModel(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }
}
