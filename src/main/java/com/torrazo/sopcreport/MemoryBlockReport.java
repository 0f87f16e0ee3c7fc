package com.torrazo.sopcreport;

import smirnoff.XMLElementName;

/**
 * A slave in a master's memory map, at the base address that master sees.
 */
public class MemoryBlockReport extends SlaveReportBase {
	@XMLElementName(value="baseAddress")
	public long baseAddress;

}
