/*
 * Common base that ties reader fragments to the ReadingApi model type.
 */
package com.solvilix.reader.fragment;

import com.solvilix.base.BaseFragment;
import com.solvilix.reader.ReadingApi;

public class BaseReaderFragment extends BaseFragment<ReadingApi> {

}
