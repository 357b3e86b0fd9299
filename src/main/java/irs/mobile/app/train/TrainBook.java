/*
 * Holds the whole booking as one serializable object: wagon code and number, seat, contact, chosen
 * result, search and schedule, and app identifiers. The adult and infant passenger lists start out
 * empty rather than null.
 */
package irs.mobile.app.train;

import irs.mobile.app.train.model.TrainSchedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainBook implements Serializable {

    public String kode_gerbong;
    public String no_gerbong;
    public String kursi;
    public KontakModel kontak;

    public ResultModel  resultModel;
    public TrainSearchModel searchModel;
    public TrainSchedule  trainSchedule;


    public List<Passenger> passengerDewasa = new ArrayList<>();
    public List<Passenger> passengerInfant = new ArrayList<>();

    public String app_code;
    public String uuid;

}
