/*
 * Declares a fragment type that adds nothing to BaseFragment.
 */
package com.jalrolix.timeep.support.zxing;

import com.library.base.BaseFragment;

public class CardFragment extends BaseFragment {

}
