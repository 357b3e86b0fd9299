/*
 * Value holder for id, nova, bank and caranya, set together by the constructor and reachable both
 * as public fields and through plain getters and setters.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class VAModel implements Serializable {

    public String id;
    public String nova;
    public String bank;
    public String caranya;

    /**
     * The only constructor takes all four values, so every instance is built with all of them at
     * once; any of them may be null.
     */
    public VAModel(String id, String nova, String bank, String caranya) {
        this.id = id;
        this.nova = nova;
        this.bank = bank;
        this.caranya = caranya;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNova() {
        return nova;
    }

    public void setNova(String nova) {
        this.nova = nova;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCaranya() {
        return caranya;
    }

    public void setCaranya(String caranya) {
        this.caranya = caranya;
    }
}
