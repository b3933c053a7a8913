/*
 * Position and alive/floating flags common to boats, bullets and effects.
 */
package uk.co.gartaro.gunboat.entities;

public abstract class GameObject {

	public float x, z;
	public boolean alive, floating;
	
}
