package com.torrazo.sopcreport;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IPort;

import java.util.ArrayList;
import java.util.List;

import smirnoff.XMLElementListType;
import smirnoff.XMLElementName;

/**
 * A connection point with its ports and, for the points that start connections, what those
 * connections reach: the slaves in its memory map, the interrupts, the members of its clock
 * domain and the custom instructions.
 */
public class ConnectionPointReport extends ElementReport {
	@XMLElementListType(value={PortReport.class})
	@XMLElementName(value="port")
	public List<PortReport> ports = new ArrayList<PortReport>();
	@XMLElementListType(value={MemoryBlockReport.class})
	@XMLElementName(value="memoryBlock")
	public List<MemoryBlockReport> memoryMap = new ArrayList<MemoryBlockReport>();
	@XMLElementListType(value={InterruptReport.class})
	@XMLElementName(value="interrupt")
	public List<InterruptReport> interrupts = new ArrayList<InterruptReport>();
	@XMLElementListType(value={ClockDomainMemberReport.class})
	@XMLElementName(value="clockDomainMember")
	public List<ClockDomainMemberReport> clockDomainMembers = new ArrayList<ClockDomainMemberReport>();
	@XMLElementListType(value={CustomInstructionReport.class})
	@XMLElementName(value="customInstruction")
	public List<CustomInstructionReport> customInstructions = new ArrayList<CustomInstructionReport>();

	// aliased member, not written to XML
	//
	public ModuleReport module;

	/**
	 * module and the ports' connectionPoint are left null here and must be linked by the caller.
	 */
	public static ConnectionPointReport create(IConnectionPoint point) {
		ConnectionPointReport cpr = new ConnectionPointReport();
		cpr.fill(point);
		for (IPort port : point.getPorts()) {
			cpr.ports.add(PortReport.create(port));
		}
		return cpr;
	}

}
