// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// Only named as a type: the project never implements it, and nothing here reports collisions.
package com.threed.jpct;

public interface CollisionListener {
}
