/*
 * Fixes the shared base fragment's API type parameter to CommunityApi for community fragments.
 */
package com.solvilix.community.insurance2;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.CommunityApi;

public class BaseCommunityFragment extends BaseFragment<CommunityApi> {
}
