/*
 * Declares no methods, so any class can implement it as a marker type.
 */
package com.solvilix.community.insurance.ui;

public interface InsuranceView {

}
