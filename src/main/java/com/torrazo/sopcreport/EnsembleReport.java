package com.torrazo.sopcreport;

import com.torrazo.entityinterfaces.IConnection;
import com.torrazo.entityinterfaces.IElement;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.utilities.AltString;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smirnoff.Smirnoff;
import smirnoff.XMLElementListType;
import smirnoff.XMLElementName;

/**
 * The report of a whole system: its modules, the connections between them and the plugins
 * they come from.
 */
public class EnsembleReport extends ElementReport {
	@XMLElementListType(value={ModuleReport.class})
	@XMLElementName(value="module")
	public List<ModuleReport> modules = new ArrayList<ModuleReport>();
	@XMLElementListType(value={ConnectionReport.class})
	@XMLElementName(value="connection")
	public List<ConnectionReport> connections = new ArrayList<ConnectionReport>();
	@XMLElementListType(value={PluginReport.class})
	@XMLElementName(value="plugin")
	public List<PluginReport> plugins = new ArrayList<PluginReport>();

	/**
	 * The report of the ensemble, with the slaves that each connection point reaches through
	 * the connections that start there.
	 */
	public static EnsembleReport create(Ensemble ensemble) {
		EnsembleReport er = new EnsembleReport();
		er.fill(ensemble);
		for (IElement element : ensemble.getElements(IModule.class, true)) {
			er.modules.add(ModuleReport.create((IModule)element));
		}
		for (IElement element : ensemble.getElements(IConnection.class, true)) {
			er.connections.add(ConnectionReport.create((IConnection)element));
		}
		er.plugins = PluginReport.getPluginReports(ensemble, null);
		for (ModuleReport mr : er.modules) {
			for (ConnectionPointReport cpr : mr.connectionPoints) {
				er.addMemoryBlocks(cpr, mr.name, cpr.name, 0);
			}
		}
		for (ConnectionReport cr : er.connections) {
			ConnectionPointReport start = er.findModule(cr.startModule).findConnectionPoint(cr.startConnectionPoint);
			String irq = cr.getValue("irqNumber");
			// Interrupts are known by their irqNumber parameter, clock domains and custom
			// instructions by the kind of the connection.
			if (irq != null) {
				InterruptReport ir = slaveEntry(new InterruptReport(), cr);
				ir.interruptNumber = Integer.parseInt(irq);
				start.interrupts.add(ir);
			} else if ("clock".equals(cr.kind)) {
				start.clockDomainMembers.add(slaveEntry(new ClockDomainMemberReport(), cr));
			} else if ("custom_instruction".equals(cr.kind)) {
				start.customInstructions.add(slaveEntry(new CustomInstructionReport(), cr));
			}
		}
		er.doYourInternalPointers();
		return er;
	}

	/**
	 * Reads back the XML that GenerateSopcXml.makeFullXML() writes.
	 */
	public static EnsembleReport create(String path) {
		EnsembleReport er = Smirnoff.xmlToStruct(new File(path), EnsembleReport.class);
		er.doYourInternalPointers();
		return er;
	}

	/**
	 * Adds to the master's memory map each slave that a connection from module.point with a
	 * baseAddress reaches, at base plus that address. A slave whose bridgesToMaster names a
	 * "module.master" passes on to that master, so the slaves behind a bridge are listed at the
	 * address this master sees. A slave already listed is not listed again.
	 */
	private void addMemoryBlocks(ConnectionPointReport master, String module, String point, long base) {
		for (ConnectionReport cr : connections) {
			String address = cr.getValue("baseAddress");
			if (address == null || !module.equals(cr.startModule) || !point.equals(cr.startConnectionPoint)
					|| isListed(master.memoryMap, cr)) {
				continue;
			}
			MemoryBlockReport mbr = slaveEntry(new MemoryBlockReport(), cr);
			mbr.baseAddress = base + Long.decode(address);
			String bridgesTo = findModule(cr.endModule).findConnectionPoint(cr.endConnectionPoint).getValue("bridgesToMaster");
			mbr.isBridge = !AltString.isBlank(bridgesTo);
			master.memoryMap.add(mbr);
			if (mbr.isBridge) {
				int dot = bridgesTo.lastIndexOf('.');
				addMemoryBlocks(master, bridgesTo.substring(0, dot), bridgesTo.substring(dot + 1), mbr.baseAddress);
			}
		}
	}

	private static boolean isListed(List<MemoryBlockReport> memoryMap, ConnectionReport cr) {
		for (MemoryBlockReport mbr : memoryMap) {
			if (mbr.moduleName.equals(cr.endModule) && mbr.slaveName.equals(cr.endConnectionPoint)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The entry names the connection's end as its slave, and the connection as its own name.
	 */
	private static <T extends SlaveReportBase> T slaveEntry(T entry, ConnectionReport cr) {
		entry.moduleName = cr.endModule;
		entry.slaveName = cr.endConnectionPoint;
		entry.name = cr.name;
		return entry;
	}

	/**
	 * Links the aliased members from the names: each point to its module, each port to its
	 * point, and each slave entry to its module and slave.
	 */
	private void doYourInternalPointers() {
		for (ModuleReport mr : modules) {
			for (ConnectionPointReport cpr : mr.connectionPoints) {
				cpr.module = mr;
				for (PortReport pr : cpr.ports) {
					pr.connectionPoint = cpr;
				}
				for (List<? extends SlaveReportBase> entries : Arrays.asList(cpr.memoryMap, cpr.interrupts,
						cpr.clockDomainMembers, cpr.customInstructions)) {
					for (SlaveReportBase entry : entries) {
						entry.doYourInternalPointers(this);
					}
				}
			}
		}
	}

	public List<ModuleReport> getModules() {
		return modules;
	}

	public List<ConnectionReport> getConnections() {
		return connections;
	}

	/**
	 * The module of that name, or null when there is none.
	 */
	public ModuleReport findModule(String name) {
		for (ModuleReport mr : modules) {
			if (mr.name.equals(name)) {
				return mr;
			}
		}
		return null;
	}

}
