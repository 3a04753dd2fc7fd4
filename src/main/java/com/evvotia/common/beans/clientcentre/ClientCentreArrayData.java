package com.evvotia.common.beans.clientcentre;

import java.util.List;

/**
 * Reply of the supplier server with a page of clients (code "0" is success) and, for the area
 * request, the areas as key/value pairs.
 */
public class ClientCentreArrayData {

    private String code;
    private String message;
    private List<ClientCentreData> list;
    private List<ClientKeyValueData> customerAreaListMap;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ClientCentreData> getList() {
        return list;
    }

    public List<ClientKeyValueData> getCustomerAreaListMap() {
        return customerAreaListMap;
    }
}
