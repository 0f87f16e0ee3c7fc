package com.torrazo.sopcreport.datasheet.circe;

import java.util.ArrayList;
import java.util.List;

import smirnoff.XML;
import smirnoff.XMLElementName;

/**
 * Support for <table/> element. Cells go into the open row; the first cell after endRow, or
 * after addRow, opens a new one.
 */
@XMLElementName("table")
public class CceTable extends CceXItemSingle {
	@XML public List<CceTr>
		rows = new ArrayList<CceTr>();

	private CceTr openRow;

	/**
	 * Appends a row of its own, which the caller fills; it is left closed to addCell.
	 */
	public CceTr addRow() {
		CceTr tr = new CceTr();
		rows.add(tr);
		openRow = null;
		return tr;
	}

	public CceTd addCell() { return addCell(new CceTd()); }

	public CceTd addCell(String s) { return addCell(new CceTd(s)); }

	public CceTd addCell(CceTd td) {
		if (openRow == null) {
			openRow = addRow();
		}
		return openRow.addCell(td);
	}

	/** Closes the open row; with none open, nothing happens. */
	public void endRow() {
		openRow = null;
	}
}
