// Stand-in for tink's shaded protobuf Schema: writes a message's fields through the field writer.
package com.google.crypto.tink.shaded.protobuf;

import app.wrapper.MultiTypeWrapper;

public interface e1_2 {
    void j(Object message, MultiTypeWrapper writer);
}
