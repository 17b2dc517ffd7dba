/*
 * Stand-in for the MapBar map SDK (a native map renderer that is not rebuilt here): the base of
 * what MapRenderer.addOverlay takes.
 */
package com.mapbar.map;

public abstract class Overlay {
}
