package com.torrazo.sopcreport;

/**
 * A custom instruction slave of a master.
 */
public class CustomInstructionReport extends SlaveReportBase {
}
