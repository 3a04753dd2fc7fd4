package com.evvotia.common.beans.clientcentre;

/**
 * Reply of the supplier server with the client statistics: farms, cages and the share of clients
 * (a percentage such as "45.6").
 */
public class ClientCentreObjectData {

    private String code;
    private String message;
    private String farmTotal;
    private String cageTotal;
    private String customerPercentage;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getFarmTotal() {
        return farmTotal;
    }

    public String getCageTotal() {
        return cageTotal;
    }

    public String getCustomerPercentage() {
        return customerPercentage;
    }
}
