/*
 * Fallback IOAID that reports no support and answers any non-null getter with an OAIDException
 * carrying "Unsupported".
 */
package com.talvirio.cnoaid.impl;

import com.talvirio.cnoaid.IGetter;
import com.talvirio.cnoaid.IOAID;
import com.talvirio.cnoaid.OAIDException;

/**
 * Default implementation used when OAID is not supported.
 */
public class DefaultImpl implements IOAID {
    @Override
    public boolean supported() {
        return false;
    }

    @Override
    public void doGet(IGetter getter) {
        // A null getter is ignored instead of throwing.
        if (getter == null) {
            return;
        }
        getter.onOAIDGetError(new OAIDException("Unsupported"));
    }
}
