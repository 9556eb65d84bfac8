package com.tornerio.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The base of the order management's pages.
 */
public class OrderFragment extends Fragment {
}
