package com.solvilix.net;

import java.util.UUID;

public class TempFileName {

    /**
     * A name that no other download uses.
     */
    public static String generate() {
        return "download-" + UUID.randomUUID() + ".tmp";
    }
}
