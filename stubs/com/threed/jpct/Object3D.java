// Stands in for the jPCT-AE engine class of this name (the real engine cannot run without an OpenGL ES device).
// Keeps the object's placement for real: (vertex - pivot) * rotation * scale + pivot + translation, then each parent's.
// Nothing is drawn, so the drawing settings (texture, colour, transparency, animation) are not kept.
package com.threed.jpct;

import java.util.ArrayList;

public class Object3D {

	private static int nextId = 0;

	private Mesh mesh;
	private String name = "object" + (nextId++);
	private Matrix rotation = new Matrix();
	private SimpleVector translation = new SimpleVector(0, 0, 0);
	private SimpleVector pivot = new SimpleVector(0, 0, 0);
	private SimpleVector center;
	private float scale = 1;
	private final ArrayList<Object3D> parents = new ArrayList<Object3D>();
	private final ArrayList<Object3D> children = new ArrayList<Object3D>();
	private boolean visible = true;
	/** The world this object was last added to, whose camera projectCenter3D2D uses. */
	World world;

	Object3D(Mesh mesh) {
		this.mesh = mesh;
		center = mesh.center();
	}

	/** A copy that shares the mesh and has no parents or children. */
	public Object3D(Object3D source) {
		mesh = source.mesh;
		rotation = source.rotation.cloneMatrix();
		translation = new SimpleVector(source.translation.x, source.translation.y, source.translation.z);
		pivot = source.getRotationPivot();
		center = source.center;
		scale = source.scale;
		visible = source.visible;
	}

	public Object3D cloneObject() {
		return new Object3D(this);
	}

	public Mesh getMesh() {
		return mesh;
	}

	public PolygonManager getPolygonManager() {
		return new PolygonManager(this);
	}

	/** Drops the mesh; the object keeps its placement. */
	public void clearObject() {
		mesh = new Mesh(new float[0], new int[0]);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Takes the mesh's centre as centre and rotation pivot. */
	public void build() {
		center = mesh.center();
		pivot = new SimpleVector(center.x, center.y, center.z);
	}

	public void build(boolean unused) {
		build();
	}

	public void compile() {
	}

	public void strip() {
	}

	public void calcNormals() {
	}

	public void calcBoundingBox() {
	}

	public void setSortOffset(float offset) {
	}

	public void animate(float index) {
	}

	public void animate(float index, int sequence) {
	}

	public void addCollisionListener(CollisionListener listener) {
	}

	public void addChild(Object3D child) {
		if (!children.contains(child)) {
			children.add(child);
			child.parents.add(this);
		}
	}

	public boolean hasChild(Object3D child) {
		return children.contains(child);
	}

	public Object3D[] getParents() {
		return parents.toArray(new Object3D[parents.size()]);
	}

	public void translate(SimpleVector v) {
		translation.add(v);
	}

	public void translate(float x, float y, float z) {
		translation.add(new SimpleVector(x, y, z));
	}

	public void clearTranslation() {
		translation = new SimpleVector(0, 0, 0);
	}

	public void rotateX(float angle) {
		rotation.rotateX(angle);
	}

	public void rotateY(float angle) {
		rotation.rotateY(angle);
	}

	public void rotateZ(float angle) {
		rotation.rotateZ(angle);
	}

	public void rotateAxis(SimpleVector axis, float angle) {
		rotation.rotateAxis(axis.x, axis.y, axis.z, angle);
	}

	public void clearRotation() {
		rotation = new Matrix();
	}

	public Matrix getRotationMatrix() {
		return rotation;
	}

	public void setRotationMatrix(Matrix m) {
		rotation = m;
	}

	public SimpleVector getXAxis() {
		return rotation.row(0).normalize();
	}

	public SimpleVector getYAxis() {
		return rotation.row(1).normalize();
	}

	public SimpleVector getZAxis() {
		return rotation.row(2).normalize();
	}

	public SimpleVector getRotationPivot() {
		return new SimpleVector(pivot.x, pivot.y, pivot.z);
	}

	public void setRotationPivot(SimpleVector p) {
		pivot = new SimpleVector(p.x, p.y, p.z);
	}

	/** No caller sets an origin, so it stays at (0,0,0). */
	public SimpleVector getOrigin() {
		return new SimpleVector(0, 0, 0);
	}

	public void scale(float factor) {
		scale *= factor;
	}

	public void setScale(float absolute) {
		scale = absolute;
	}

	public float getScale() {
		return scale;
	}

	/** Object space to world space, parents included. */
	Matrix getWorldTransformation() {
		Matrix m = new Matrix();
		m.translate(-pivot.x, -pivot.y, -pivot.z);
		m.matMul(rotation);
		Matrix s = new Matrix();
		s.mat[0][0] = s.mat[1][1] = s.mat[2][2] = scale;
		m.matMul(s);
		m.translate(pivot.x + translation.x, pivot.y + translation.y, pivot.z + translation.z);
		for (Object3D parent : parents) {
			m.matMul(parent.getWorldTransformation());
		}
		return m;
	}

	public SimpleVector getTransformedCenter() {
		return getWorldTransformation().transform(center.x, center.y, center.z);
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void setTransparency(int transparency) {
	}

	public void setTransparencyMode(int mode) {
	}

	public void setCulling(boolean culling) {
	}

	public void setAdditionalColor(RGBColor color) {
	}

	public void setAdditionalColor(int red, int green, int blue) {
	}

	public void clearAdditionalColor() {
	}

	public void setTexture(String name) {
	}

	public void setTextureMatrix(Matrix m) {
	}
}
