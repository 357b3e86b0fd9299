/*
 * Serializable carriage record: its name, number and seat list, which is empty by default.
 */
package irs.mobile.app.train;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GerbongClass implements Serializable {
	public String gerbong_name;
	public String gerbong_no;
	public List<SeatClass> seat_map = new ArrayList<>();
}
