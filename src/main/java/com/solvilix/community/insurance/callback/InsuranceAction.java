/*
 * A single no-argument action hook; each implementation decides what execute does.
 */
package com.solvilix.community.insurance.callback;

public interface InsuranceAction {

    void execute();
}
