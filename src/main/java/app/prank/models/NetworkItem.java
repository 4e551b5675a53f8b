/*
 * Plain holder with public, mutable fields and no checks: any field may be null or changed after
 * construction, and rows read them directly.
 */
package app.prank.models;

/**
 * One row of the scan results: the network's SSID, whether it asks for a password and the label
 * of its security mode.
 */
public class NetworkItem {
    public String ssid;
    public boolean locked;
    public String securityMode;

    public NetworkItem(String ssid, boolean locked, String securityMode) {
        this.ssid = ssid;
        this.locked = locked;
        this.securityMode = securityMode;
    }
}
