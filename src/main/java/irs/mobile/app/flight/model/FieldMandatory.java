/*
 * Integer flags for the passenger form fields, each defaulting to 1 or 0; toString joins only some
 * of them into one string.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class FieldMandatory implements Serializable {
    public int title = 1;
    public int first_name = 1;
    public int last_name = 1;
    public int date_of_birth = 0;
    public int nationality = 0;
    public int loyalty_id = 0;
    public int gender = 0;
    public int adult_assoc_num = 1;

    /**
     * Covers four of the eight flags, each label glued to its value, so the defaults give
     * first_name1last_name1date_of_birth0gender0.
     */
    public String toString() {
        String data = "";
        data += "first_name" + first_name;
        data += "last_name" + last_name;
        data += "date_of_birth" + date_of_birth;
        data += "gender" + gender;
        return data;
    }
}
