/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.IPort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConnectionPoint extends Element implements IConnectionPoint {
	private final IModule module;
	public final List<IPort> ports = new ArrayList<IPort>();

	public ConnectionPoint(String name, IElementClass elementClass, IModule module) {
		super(name, elementClass);
		this.module = module;
	}

	public IModule getModule() {
		return module;
	}

	public Collection<IPort> getPorts() {
		return ports;
	}
}
