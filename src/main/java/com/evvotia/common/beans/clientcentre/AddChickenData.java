package com.evvotia.common.beans.clientcentre;

import java.io.Serializable;

/**
 * One entry of ClientCentreData.inchickenList: a batch of chickens put into the farm.
 */
public class AddChickenData implements Serializable {

    private String vender;
    private String chickenCode;
    private String age;
    private String quantity;
    private String indate;

    public String getVender() {
        return vender;
    }

    public String getChickenCode() {
        return chickenCode;
    }

    public String getAge() {
        return age;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getIndate() {
        return indate;
    }
}
