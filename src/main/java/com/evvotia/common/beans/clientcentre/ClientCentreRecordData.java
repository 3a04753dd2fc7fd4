package com.evvotia.common.beans.clientcentre;

import java.util.List;

/**
 * Reply of the supplier server to a look-up of one client by code.
 */
public class ClientCentreRecordData {

    private List<ClientCentreData> list;

    public List<ClientCentreData> getList() {
        return list;
    }
}
