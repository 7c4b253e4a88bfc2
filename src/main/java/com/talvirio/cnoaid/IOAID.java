/*
 * Contract for OAID providers: check support, then deliver results through an IGetter.
 */
package com.talvirio.cnoaid;

public interface IOAID {
    boolean supported();

    void doGet(IGetter appIdsUpdater);
}
