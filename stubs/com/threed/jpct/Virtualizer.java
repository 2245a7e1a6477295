// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// jPCT moves textures out of GL memory through it; here there is no GL memory, so it does nothing.
package com.threed.jpct;

public class Virtualizer {
}
