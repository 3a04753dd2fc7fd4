package com.ralmetra.manager;

import java.util.Map;

/**
 * Holds the special requirements the host app sets through RALMETRA.setSpecialRequirements.
 */
public class RequirementsManager {
    private static final RequirementsManager instance = new RequirementsManager();
    private Map properties;

    public static RequirementsManager getInstance() {
        return instance;
    }

    public void setSpecialRequirements(Map properties) {
        this.properties = properties;
    }
}
