/*
 * Plain stand-in for the ad core's landscape native reward video screen
 * (com.calvoria.ij.h.view.AdVideoLandscapeActivity), which is not in the repo and not served by any
 * registry. It is AdVideoActivity; the manifest fixes it to landscape.
 */
package com.calvoria.ij.h.view;

public class AdVideoLandscapeActivity extends AdVideoActivity {
}
