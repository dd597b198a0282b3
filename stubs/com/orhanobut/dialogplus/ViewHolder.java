// Stand-in for the DialogPlus library's ViewHolder: only the members this app calls.
package com.orhanobut.dialogplus;

import android.view.View;

/** Holds the view that a DialogPlus shows as its content. */
public class ViewHolder {

    private final View view;

    public ViewHolder(View view) {
        this.view = view;
    }

    View getView() {
        return view;
    }
}
