/*
 * Pay callback base for setPayState; getPayResultBySuc is an overridable no-op.
 */
package com.talvirio.gamesdk.zoo;

import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;

public abstract class IPayState implements IPayStateByGone {

    @Deprecated
    public void getPayResultBySuc(PayParams payParams){}
}
