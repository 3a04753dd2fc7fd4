/*
 * Stand-in for CC's IComponent (component bus com.billy.cc, not served by Maven Central): written
 * from the tree's components (MainComponent, EcommerceComponent, StoreComponent).
 */
package com.billy.cc.core.component;

/** A component answers the calls addressed to its name. */
public interface IComponent {
    String getName();

    /**
     * Handles a call. Returns true when the result will be sent later through
     * {@link CC#sendCCResult}; false when it was sent already (or none will be).
     */
    boolean onCall(CC cc);
}
