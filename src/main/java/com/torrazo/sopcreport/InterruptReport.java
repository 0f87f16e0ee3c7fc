package com.torrazo.sopcreport;

import smirnoff.XMLElementName;

/**
 * An interrupt sender, under the number its receiver knows it by.
 */
public class InterruptReport extends SlaveReportBase {
	@XMLElementName(value="interruptNumber")
	public int interruptNumber;

}
