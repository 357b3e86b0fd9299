/*
 * Store record with owner name, address, novtri, PIN, store name and email, all strings.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class tokomodel implements Serializable {

    public String namapemilik;
    public String alamat ;
    public String novtri ;
    public String pin ;
    public String namatoko ;
    public String email ;
}
