package com.evvotia.common.beans.clientcentre;

/**
 * One choice of the client filter (sort order, client type or area) and whether it is selected.
 */
public class ClientKeyValueData {

    private String key;
    private String value;
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
