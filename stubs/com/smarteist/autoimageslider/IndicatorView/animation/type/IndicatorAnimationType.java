// Stand-in for the image-slider library's indicator animation types (not served by any registry
// here): SLIDE moves the selected dot along with the page being dragged.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    SLIDE
}
