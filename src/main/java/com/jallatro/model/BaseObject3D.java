/*
 * Abstract jPCT object constructed from a source Object3D, whose build step simply calls the
 * parent's build.
 */
package com.jallatro.model;

import com.threed.jpct.Object3D;

public abstract class BaseObject3D extends Object3D {

	protected float scaleFactor = 0.0f;

	public BaseObject3D(Object3D source) {
		super(source);
	}

	@Override
	public void build() {
		super.build();
	}
	

}
