/*
 * Serializable passenger entry. is_infant defaults to false, the infant birth date to empty,
 * seat_index to 0, and done to null.
 */
package irs.mobile.app.train;

import java.io.Serializable;

public class Passenger implements Serializable {
	public String name;
	public String date_of_birth;
	public String infant_date_of_birth="";
	public String no_ktp;
	public String nohp;
	public String seat_lable;
	public boolean is_infant=false;
	public Boolean done;
	public int seat_index =0;
	
}
