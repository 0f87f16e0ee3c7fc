/*
 * Base for reports that refer to a slave connection point by module name and slave name.
 * doYourInternalPointers turns those names into object references through an EnsembleReport.
 */
package com.torrazo.sopcreport;

import smirnoff.XMLElementName;

public class SlaveReportBase extends Visitable {
	@XMLElementName(value="isBridge")
	public boolean isBridge;
	@XMLElementName(value="moduleName")
	public String moduleName;
	@XMLElementName(value="slaveName")
	public String slaveName;
	@XMLElementName(value="name")
	public String name;

	// aliased members, not written to XML
	//
	public ConnectionPointReport slave;
	public ModuleReport module;

	public boolean isBridge() {
		return isBridge;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getName() {
		return name;
	}

	public String getSlaveName() {
		return slaveName;
	}

	/**
	 * The module must be resolved first, because the slave is looked up on that module's report.
	 */
	public void doYourInternalPointers(EnsembleReport er) {
		module = er.findModule(moduleName);
		slave = module.findConnectionPoint(slaveName);
	}

	public ModuleReport getModule() {
		return module;
	}

	public ConnectionPointReport getSlave() {
		return slave;
	}

}
