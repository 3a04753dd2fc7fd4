package com.evvotia.common.beans.clientcentre;

import java.io.Serializable;

/**
 * The area or office object of a client (ClientCentreData.area, .office); none of its fields is
 * read by the app.
 */
public class ClientOtherData implements Serializable {
}
