// Stand-in for the host socket server's admin access configuration (com.baitian.mobileserver.config);
// written from this project's callers. The allowed addresses are ConfigData.AdminAddresses.
package com.baitian.mobileserver.config;

public final class AdminConfig {

    private AdminConfig() {
    }

    /** True if ip is one of the comma-separated admin addresses; none are allowed while unset. */
    public static boolean validataAdminAddress(String ip) {
        String addresses = ConfigData.AdminAddresses.value;
        if (addresses == null || ip == null) {
            return false;
        }
        for (String address : addresses.split(",")) {
            if (address.trim().equals(ip)) {
                return true;
            }
        }
        return false;
    }
}
