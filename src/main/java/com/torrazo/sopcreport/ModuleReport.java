package com.torrazo.sopcreport;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;

import java.util.ArrayList;
import java.util.List;

import smirnoff.XMLElementListType;
import smirnoff.XMLElementName;

/**
 * A module with its connection points.
 */
public class ModuleReport extends ElementReport {
	@XMLElementListType(value={ConnectionPointReport.class})
	@XMLElementName(value="connectionPoint")
	public List<ConnectionPointReport> connectionPoints = new ArrayList<ConnectionPointReport>();

	/**
	 * The points' module references are left null here and must be linked by the caller.
	 */
	public static ModuleReport create(IModule module) {
		ModuleReport mr = new ModuleReport();
		mr.fill(module);
		for (IConnectionPoint point : module.getConnectionPoints()) {
			mr.connectionPoints.add(ConnectionPointReport.create(point));
		}
		return mr;
	}

	public List<ConnectionPointReport> getConnectionPoints() {
		return connectionPoints;
	}

	/**
	 * The connection point of that name, or null when there is none.
	 */
	public ConnectionPointReport findConnectionPoint(String name) {
		for (ConnectionPointReport cpr : connectionPoints) {
			if (cpr.name.equals(name)) {
				return cpr;
			}
		}
		return null;
	}

}
