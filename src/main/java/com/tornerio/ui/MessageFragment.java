package com.tornerio.ui;

import android.support.v4.app.Fragment;

/**
 * The messages tab. needRefresh tells it to reload the conversations (a friend was deleted).
 */
public class MessageFragment extends Fragment {
    public static boolean needRefresh;
}
