/*
 * Abstract subclass of Sprite that adds no members of its own.
 */
package com.melrabex.j2me.animation;

public abstract class ProjectileBody extends Sprite{
}
