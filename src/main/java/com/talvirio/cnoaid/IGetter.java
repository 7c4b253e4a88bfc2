package com.talvirio.cnoaid;

/**
 * The callback interface to get OAID.
 */
public interface IGetter {
    /**
     * The OAID has been obtained successfully.
     *
     * @param oaid the OAID
     */
    void onOAIDGetComplete(String oaid);

    /**
     * The OAID cannot be obtained.
     *
     * @param error the error
     */
    void onOAIDGetError(Exception error);
}
