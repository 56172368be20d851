// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

/** Routes for profiles, badges, notifications, messages, help and feedback; state seeded from stubs/server/profile.json. */
final class ProfileRoutes {

    ProfileRoutes(StubServer server) {
    }
}
