/*
 * Serializable pair of a numeric id and a BookingResponse.
 */
package irs.mobile.app.train;

import java.io.Serializable;

public class ListDataBook implements Serializable {
	
	public int id;
	public BookingResponse msg;
	
}
