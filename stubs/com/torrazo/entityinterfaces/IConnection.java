/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.entityinterfaces;

/** A connection from a start connection point to an end connection point. */
public interface IConnection extends IElement {
	IConnectionPoint getStart();
	IConnectionPoint getEnd();
}
