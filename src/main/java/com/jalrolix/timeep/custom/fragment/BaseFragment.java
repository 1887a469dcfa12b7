/*
 * Support-library Fragment base holding a package-visible root view field, baseView.
 */
package com.jalrolix.timeep.custom.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    View baseView;
}
