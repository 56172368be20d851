// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

/** Routes for exam insurance; state seeded from stubs/server/insurance.json. */
final class InsuranceRoutes {

    InsuranceRoutes(StubServer server) {
    }
}
