package com.torrazo.sopcreport;

/**
 * A connection point that a clock output drives.
 */
public class ClockDomainMemberReport extends SlaveReportBase {
}
