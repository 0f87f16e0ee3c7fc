/*
 * Copies a port's name, direction, width and role into XML-tagged fields. The connectionPoint
 * back-reference has no annotation, so Visitable skips it, and create leaves it null.
 */
package com.torrazo.sopcreport;

import com.torrazo.entityinterfaces.IPort;

import smirnoff.XMLElementName;

public class PortReport extends Visitable {
	@XMLElementName(value="name")
	public String name;
	@XMLElementName(value="direction")
	public IPort.Direction direction;
	@XMLElementName(value="width")
	public int width;
	@XMLElementName(value="role")
	public String role;

	// aliased member, not written to XML
	//
	public ConnectionPointReport connectionPoint;

	/**
	 * Takes each value straight from the port, with no null handling of its own.
	 */
	public static PortReport create(IPort port) {
		PortReport pr = new PortReport();
		pr.name = port.getName();
		pr.direction = port.getDirection();
		pr.width = port.getWidth();
		pr.role = port.getRole();
		return pr;
	}

	public ConnectionPointReport getConnectionPoint() {
		return connectionPoint;
	}

	public IPort.Direction getDirection() {
		return direction;
	}

	public String getName() {
		return name;
	}

	public String getRole() {
		return role;
	}

	public int getWidth() {
		return width;
	}


}
