/*
 * Base visitor that renders nothing. Each report type has its own preVisit and postVisit overload,
 * and each overload forwards to the overload for a more general type, ending at Object. A subclass
 * can override at any level, for example the ElementReport overload to catch connection point,
 * connection and ensemble reports. Visitable looks overloads up by the report's exact runtime
 * class, so each report class visited needs a matching overload here.
 */
package com.torrazo.sopcreport;

public class VisitRendering {
	/**
	 * Receives the value of a field tagged XMLAttributeName; does nothing here.
	 */
	public void acceptAttribute(Object val, String name) {
	}
	/**
	 * Receives the value of a field tagged XMLElementName that is not a list.
	 */
	public void dataOnlyElement(Object val, String name) {
	}
	public void elementComment(String commentMsg) {
	}
	/**
	 * Called once for a list field that is null or has no items.
	 */
	public void noElement(String name) {
	}
	/**
	 * End of the preVisit chain; returning false makes Visitable skip the report's fields and its
	 * postVisit.
	 */
	public boolean preVisit(Object report, String elName) {
		return true;
	}
	/**
	 * The cast picks the Object overload at compile time; without it the call would resolve to
	 * this same method.
	 */
	public boolean preVisit(ElementReport report, String elName) {
		return preVisit((Object)report, elName);
	}
	/**
	 * The cast routes to the ElementReport overload, so one override there covers this type too.
	 */
	public boolean preVisit(ConnectionPointReport report, String elName) {
		return preVisit((ElementReport)report, elName);
	}
	public boolean preVisit(ConnectionReport report, String elName) {
		return preVisit((ElementReport)report, elName);
	}
	public boolean preVisit(EnsembleReport report, String elName) {
		return preVisit((ElementReport)report, elName);
	}
	public boolean preVisit(SlaveReportBase report, String elName) {
		return preVisit((Object)report, elName);
	}
	/**
	 * Slave-based reports chain through the SlaveReportBase overload before reaching Object.
	 */
	public boolean preVisit(ClockDomainMemberReport report, String elName) {
		return preVisit((SlaveReportBase)report, elName);
	}
	public boolean preVisit(CustomInstructionReport report, String elName) {
		return preVisit((SlaveReportBase)report, elName);
	}
	public boolean preVisit(InterruptReport report, String elName) {
		return preVisit((SlaveReportBase)report, elName);
	}
	public boolean preVisit(MemoryBlockReport report, String elName) {
		return preVisit((SlaveReportBase)report, elName);
	}
	public boolean preVisit(AssignmentReport report, String elName) {
		return preVisit((Object)report, elName);
	}
	public boolean preVisit(ModuleReport report, String elName) {
		return preVisit((Object)report, elName);
	}
	public boolean preVisit(ParameterReport report, String elName) {
		return preVisit((Object)report, elName);
	}
	public boolean preVisit(PluginReport report, String elName) {
		return preVisit((Object)report, elName);
	}
	public boolean preVisit(PortReport report, String elName) {
		return preVisit((Object)report, elName);
	}
	
	/**
	 * End of the postVisit chain, called after all of a report's fields have been sent.
	 */
	public void postVisit(Object report, String elName) {
	}
	public void postVisit(ElementReport report, String elName) {
		postVisit((Object)report, elName);
	}
	public void postVisit(ConnectionPointReport report, String elName) {
		postVisit((ElementReport)report, elName);
	}
	public void postVisit(ConnectionReport report, String elName) {
		postVisit((ElementReport)report, elName);
	}
	public void postVisit(EnsembleReport report, String elName) {
		postVisit((ElementReport)report, elName);
	}
	public void postVisit(SlaveReportBase report, String elName) {
		postVisit((Object)report, elName);
	}
	public void postVisit(ClockDomainMemberReport report, String elName) {
		postVisit((SlaveReportBase)report, elName);
	}
	public void postVisit(CustomInstructionReport report, String elName) {
		postVisit((SlaveReportBase)report, elName);
	}
	public void postVisit(InterruptReport report, String elName) {
		postVisit((SlaveReportBase)report, elName);
	}
	public void postVisit(MemoryBlockReport report, String elName) {
		postVisit((SlaveReportBase)report, elName);
	}
	public void postVisit(AssignmentReport report, String elName) {
		postVisit((Object)report, elName);
	}
	public void postVisit(ModuleReport report, String elName) {
		postVisit((Object)report, elName);
	}
	public void postVisit(ParameterReport report, String elName) {
		postVisit((Object)report, elName);
	}
	public void postVisit(PluginReport report, String elName) {
		postVisit((Object)report, elName);
	}
	public void postVisit(PortReport report, String elName) {
		postVisit((Object)report, elName);
	}

}
