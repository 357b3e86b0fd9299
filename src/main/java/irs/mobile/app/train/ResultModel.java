/*
 * Serializable train search result holding class and subclass, adult and child fares, train name
 * and number, departure and arrival date and time, and seat count.
 */
package irs.mobile.app.train;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultModel implements Serializable {
    /**
     * The JSON key "class" maps to kelas because class is a Java keyword.
     */
    @SerializedName("class")
    public String kelas;
    public String subClass;
    public Double adult;
    public Double child;
    public String trainName;
    public String trainNumber;
    public String codeClass;
    public String departTime;
    public String departDate;
    public String arriveDate;
    public String arriveTime;
    public int seat;
}
