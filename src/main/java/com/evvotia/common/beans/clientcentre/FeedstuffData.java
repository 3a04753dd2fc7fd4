/*
 * Carries one feed entry as four free-text fields: source, type, vendor and price. Each has a
 * direct getter and setter with no checks. Instances are what ClientCentreData keeps in its
 * feedstuff list.
 */
package com.evvotia.common.beans.clientcentre;

import java.io.Serializable;

public class FeedstuffData implements Serializable {

    private String feedstuffSource;
    private String feedstuffType;
    private String feedstuffVender;
    /**
     * The price is text, so "3.5" is kept exactly as written and must be parsed before any
     * calculation.
     */
    private String feedstuffPrice;

    public String getFeedstuffSource() {
        return feedstuffSource;
    }

    public void setFeedstuffSource(String feedstuffSource) {
        this.feedstuffSource = feedstuffSource;
    }

    public String getFeedstuffType() {
        return feedstuffType;
    }

    public void setFeedstuffType(String feedstuffType) {
        this.feedstuffType = feedstuffType;
    }

    public String getFeedstuffVender() {
        return feedstuffVender;
    }

    public void setFeedstuffVender(String feedstuffVender) {
        this.feedstuffVender = feedstuffVender;
    }

    public String getFeedstuffPrice() {
        return feedstuffPrice;
    }

    public void setFeedstuffPrice(String feedstuffPrice) {
        this.feedstuffPrice = feedstuffPrice;
    }
}
