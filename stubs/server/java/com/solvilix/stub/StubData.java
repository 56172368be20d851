// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The stub server's state, in the shape of data.json (snake_case keys); later work adds lists here. */
final class StubData {

    /**
     * The seed: this file relative to the working directory (the project root under Maven and
     * for runs from there), else the class-path resource {@link #RESOURCE} as a fallback.
     */
    static final String FILE = "stubs/server/data.json";
    static final String RESOURCE = "stub-data.json";

    /** Reads data.json and writes the answers: Java camelCase fields are snake_case in JSON. */
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .serializeNulls()
            .create();

    List<User> users = new ArrayList<>();

    static final class User {
        long userId;
        String username;
        String nickname;
        String email;
        String avatar = "";
        boolean changeNeeded;
        String password; // never sent to the app
        int coins; // the coin balance, which several parts spend; never sent with the user
    }

    static StubData load() throws IOException {
        return load(FILE, RESOURCE, StubData.class);
    }

    /** A module's seed: stubs/server/<part>.json (or the class-path resource stub-<part>.json). */
    static <T> T loadSeed(String part, Class<T> type) {
        try {
            return load("stubs/server/" + part + ".json", "stub-" + part + ".json", type);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static <T> T load(String path, String resource, Class<T> type) throws IOException {
        File file = new File(path);
        InputStream in = file.isFile() ? new FileInputStream(file)
                : StubData.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new FileNotFoundException(path + " (nor class-path resource " + resource + ")");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }
}
