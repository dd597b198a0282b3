// Stand-in for the CarouselView library's ViewListener: only the members this app calls.
package com.synnapps.carouselview;

import android.view.View;

/** Builds the page shown at a position of a CarouselView. */
public interface ViewListener {

    View setViewForPosition(int position);
}
