/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IPort;

public class Port implements IPort {
	private final String name;
	private final Direction direction;
	private final int width;
	private final String role;

	public Port(String name, Direction direction, int width, String role) {
		this.name = name;
		this.direction = direction;
		this.width = width;
		this.role = role;
	}

	public String getName() {
		return name;
	}

	public Direction getDirection() {
		return direction;
	}

	public int getWidth() {
		return width;
	}

	public String getRole() {
		return role;
	}
}
