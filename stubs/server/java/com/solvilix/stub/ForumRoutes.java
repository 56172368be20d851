// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

/** Routes for the forum, footprints, uploads and sharing; state seeded from stubs/server/forum.json. */
final class ForumRoutes {

    ForumRoutes(StubServer server) {
    }
}
