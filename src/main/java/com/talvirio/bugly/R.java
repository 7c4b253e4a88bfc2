package com.talvirio.bugly;

public final class R {

    private R() {}
}
