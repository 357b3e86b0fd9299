/*
 * Serializable passenger record of names, birth date, nationality, title, gender and loyalty id;
 * title starts empty, jenis_usia at 0, done as null.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class Pessager implements Serializable {
    public String first_name;
    public String last_name;
    public String date_of_birth;
    public String nationality;
    public String title = "";
    public String gender;
    public String loyalty_id;
    public int adult_assoc_num;
    public Boolean done;
    public int jenis_usia = 0;

}
