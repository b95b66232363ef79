// Stand-in for the image-slider library's page transforms (not served by any registry here).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    CUBEINDEPTHTRANSFORMATION
}
