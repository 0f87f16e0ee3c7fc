/*
 * Records a connection in the report by the names of the module and connection point at each of
 * its ends, on top of the name, kind, version, parameters and assignments that fill copies from
 * the element. Only names are kept, so other code finds the end reports again by looking those
 * names up.
 */
package com.torrazo.sopcreport;

import com.torrazo.entityinterfaces.IConnection;
import com.torrazo.entityinterfaces.IConnectionPoint;

import smirnoff.XMLElementName;

/**
 * A connection, with the module and connection point at each of its ends.
 */
public class ConnectionReport extends ElementReport {
	@XMLElementName(value="startModule")
	public String startModule;
	@XMLElementName(value="startConnectionPoint")
	public String startConnectionPoint;
	@XMLElementName(value="endModule")
	public String endModule;
	@XMLElementName(value="endConnectionPoint")
	public String endConnectionPoint;

	public static ConnectionReport create(IConnection connection) {
		ConnectionReport cr = new ConnectionReport();
		cr.fill(connection);
		IConnectionPoint start = connection.getStart();
		IConnectionPoint end = connection.getEnd();
		// Each end's getModule() result is dereferenced with no check, so a point without a module
		// ends in a NullPointerException here.
		cr.startModule = start.getModule().getName();
		cr.startConnectionPoint = start.getName();
		cr.endModule = end.getModule().getName();
		cr.endConnectionPoint = end.getName();
		return cr;
	}

	public String getStartModule() {
		return startModule;
	}

	public String getStartConnectionPoint() {
		return startConnectionPoint;
	}

	public String getEndModule() {
		return endModule;
	}

	public String getEndConnectionPoint() {
		return endConnectionPoint;
	}

}
