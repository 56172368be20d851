package com.solvilix.community.insurance;

/**
 * Posted (sticky) after the user gave up an insurance plan; carries the plan's id.
 */
public class GaveUpInsuranceEvent {

    public final long insuranceId;

    public GaveUpInsuranceEvent(long insuranceId) {
        this.insuranceId = insuranceId;
    }
}
