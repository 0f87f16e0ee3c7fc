/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IConnection;
import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IElementClass;

public class Connection extends Element implements IConnection {
	private final IConnectionPoint start;
	private final IConnectionPoint end;

	public Connection(String name, IElementClass elementClass, IConnectionPoint start, IConnectionPoint end) {
		super(name, elementClass);
		this.start = start;
		this.end = end;
	}

	public IConnectionPoint getStart() {
		return start;
	}

	public IConnectionPoint getEnd() {
		return end;
	}
}
