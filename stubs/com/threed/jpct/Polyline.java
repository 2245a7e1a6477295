// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// Only named as a type: the project never makes one.
package com.threed.jpct;

public class Polyline {
}
