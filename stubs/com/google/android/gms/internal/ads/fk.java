package com.google.android.gms.internal.ads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in for an obfuscated suspend helper run before server selection; nothing to do here. */
public final class fk {
    public static final fk C = new fk();

    public Object w(Object service, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
