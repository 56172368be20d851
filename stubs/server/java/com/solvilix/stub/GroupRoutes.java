// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

/** Routes for groups; state seeded from stubs/server/group.json. */
final class GroupRoutes {

    GroupRoutes(StubServer server) {
    }
}
