/*
 * Plain stand-in for the ad core's slot setting (com.calvoria.ij.config.AdSlot), which is not in
 * the repo and not served by any registry. It only carries the slot's screen orientation
 * (1 portrait, other values landscape).
 */
package com.calvoria.ij.config;

public class AdSlot {
    public int orientation;
}
