// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

/** Routes for check-in, reminders, plans, add-ons, coins and payment; state seeded from stubs/server/checkin.json. */
final class CheckinRoutes {

    CheckinRoutes(StubServer server) {
    }
}
