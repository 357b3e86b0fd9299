/*
 * Holds the fields of one train booking in public fields with no logic: the route, schedule,
 * coach, prices, status and the list of passengers. toString prints only the booking code, the
 * train name and the coach fields.
 */
package irs.mobile.app.train;

import irs.mobile.app.train.model.Paxes;

import java.io.Serializable;
import java.util.List;

/**
 * The class uses Java serialization. Writing it succeeds only if the List implementation in paxes
 * and every Paxes object in it are serializable too.
 */
public class BookingResponse implements Serializable {
    public String className;
    public int adult;
    public int infant;
    public int child;
    public String bookingcode;
    public String order_id;
    public String kode_gerbong;
    public String no_gerbong;
    public String trainname;

    public String stasiunorigincode;
    public String stasiundestcode;


    public int errCode;
    public String noka;
    public String stasiunoriginname;
    public String stasiundestname;
    public String numCode;

    public String org;
    public String des;
    public String wagonclasscode;
    public String booktime;
    public String msg;

    /**
     * These prices are boxed Doubles, so they may be null, and unboxing a null one into a double
     * throws.
     */
    public Double adultPrice;
    public Double infantPrice;

    public Double admin;
    public Double amount;
    public Double discount;
    public Double totalamount;

    public String status;

    public String departdatetime;
    public String arrivaldatetime;

    public String subclass;
    public List<Paxes> paxes;


    @Override
    public String toString() {
        // The parts are joined with no separators, and null fields print as "null". For example,
        // code "AB12", train "X", coach "EKS" and number "2" give
        // "bookingCode:AB12TrainName:Xkode_gerbongEKSno_gerbong2".
        String bookingCode = "bookingCode:" + bookingcode;
        String trainName = "TrainName:" + trainname;
        String kodeGerbong = "kode_gerbong" + kode_gerbong;
        String noGerbong = "no_gerbong" + no_gerbong;
        return  bookingCode + trainName + kodeGerbong + noGerbong;
    }
}
