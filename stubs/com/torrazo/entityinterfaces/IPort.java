/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.entityinterfaces;

public interface IPort {
	enum Direction {
		IN, OUT, INOUT
	}

	String getName();
	Direction getDirection();
	int getWidth();
	String getRole();
}
