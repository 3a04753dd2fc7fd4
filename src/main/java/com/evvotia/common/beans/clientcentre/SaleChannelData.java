/*
 * Pairs an egg sales channel with an elimination sales channel as two free-text fields.
 * ClientCentreData keeps one instance per entry in its saleggList.
 */
package com.evvotia.common.beans.clientcentre;

import java.io.Serializable;

public class SaleChannelData implements Serializable {
    private String eggSaleChannel;
    private String eliminationSaleChannel;

    public String getEggSaleChannel() {
        return eggSaleChannel;
    }

    public void setEggSaleChannel(String eggSaleChannel) {
        this.eggSaleChannel = eggSaleChannel;
    }

    public String getEliminationSaleChannel() {
        return eliminationSaleChannel;
    }

    public void setEliminationSaleChannel(String eliminationSaleChannel) {
        this.eliminationSaleChannel = eliminationSaleChannel;
    }
}
