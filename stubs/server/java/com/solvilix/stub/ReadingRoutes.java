// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

/** Routes for articles, quizzes, reviews and word look-up; state seeded from stubs/server/reading.json. */
final class ReadingRoutes {

    ReadingRoutes(StubServer server) {
    }
}
