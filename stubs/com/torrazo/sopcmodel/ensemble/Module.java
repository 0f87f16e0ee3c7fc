/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.IModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Module extends Element implements IModule {
	private final List<IConnectionPoint> connectionPoints = new ArrayList<IConnectionPoint>();

	public Module(String name, IElementClass elementClass) {
		super(name, elementClass);
	}

	public ConnectionPoint addConnectionPoint(String name, IElementClass elementClass) {
		ConnectionPoint point = new ConnectionPoint(name, elementClass, this);
		connectionPoints.add(point);
		return point;
	}

	public Collection<IConnectionPoint> getConnectionPoints() {
		return connectionPoints;
	}
}
