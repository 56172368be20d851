package com.solvilix.util;

import com.solvilix.model.Model;

import java.util.List;

public class AppInitializer {

    public static void init() {
    }

    /**
     * A list as JSON, e.g. [1,2,3].
     */
    public static String stringify(List<?> list) {
        return Model.toJson(list);
    }
}
