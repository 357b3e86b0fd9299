/*
 * History entry whose idreward is an int here, unlike the String idreward in Reward.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class RewardHistori implements Serializable {
    public int idreward;
    public String hadiah;
    public int status;
    public String waktu;
    public int jmlpoin;
}
