// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

/** Routes for the reader's library, books, shelf, settings and stats; state seeded from stubs/server/reader.json. */
final class ReaderRoutes {

    ReaderRoutes(StubServer server) {
    }
}
