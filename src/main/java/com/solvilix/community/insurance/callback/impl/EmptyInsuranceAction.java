/*
 * An InsuranceAction whose execute does nothing, for places where some action object is required.
 */
package com.solvilix.community.insurance.callback.impl;

import com.solvilix.community.insurance.callback.InsuranceAction;

public class EmptyInsuranceAction implements InsuranceAction {

    @Override
    public void execute() {

    }

}
