/*
 * Builds one HTML datasheet page from an ensemble report by assembling a tree of Cce page elements
 * and rendering it with toHtml. ensembleReportToDatasheet fills the head with stylesheet rules.
 * The body then gets a grey overview block, with a box diagram of clock inputs and exported
 * conduit ports beside a list of processors and peripherals. A memory map grid of masters against
 * slaves follows, then one section per module with its connection boxes, parameters and software
 * assignments. Bold module links point at anchors named "module_" plus the module name, placed
 * before each module section. Several tables create a spanning cell first and set its rowspan only
 * after all rows exist, from a row counter kept while adding them.
 */
package com.torrazo.sopcreport.datasheet;

import com.torrazo.sopcreport.AssignmentReport;
import com.torrazo.sopcreport.ConnectionPointReport;
import com.torrazo.sopcreport.ConnectionReport;
import com.torrazo.sopcreport.ElementReport;
import com.torrazo.sopcreport.EnsembleReport;
import com.torrazo.sopcreport.MemoryBlockReport;
import com.torrazo.sopcreport.ModuleReport;
import com.torrazo.sopcreport.ParameterReport;
import com.torrazo.sopcreport.PortReport;
import com.torrazo.sopcreport.datasheet.circe.CceA;
import com.torrazo.sopcreport.datasheet.circe.CceB;
import com.torrazo.sopcreport.datasheet.circe.CceBr;
import com.torrazo.sopcreport.datasheet.circe.CceDiv;
import com.torrazo.sopcreport.datasheet.circe.CceH1;
import com.torrazo.sopcreport.datasheet.circe.CceH2;
import com.torrazo.sopcreport.datasheet.circe.CceHr;
import com.torrazo.sopcreport.datasheet.circe.CcePage;
import com.torrazo.sopcreport.datasheet.circe.CceSpan;
import com.torrazo.sopcreport.datasheet.circe.CceTable;
import com.torrazo.sopcreport.datasheet.circe.CceTd;
import com.torrazo.sopcreport.datasheet.circe.CceText;
import com.torrazo.sopcreport.datasheet.circe.CceTr;
import com.torrazo.sopcreport.datasheet.circe.CceXItem;
import com.torrazo.sopcreport.datasheet.circe.CceXItemContainer;
import com.torrazo.utilities.AltString;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Produce an HTML datasheet document from an ensemble report.
 */
public class Datasheet {

	/**
	 * Key read from connection point values by isBridge.
	 */
	private static final String BRIDGES_TO_MASTER = "bridgesToMaster";
	/**
	 * U+00A0 non-breaking space; NBSP and NBSP2 pad labels next to wires and between boxes.
	 */
	private static final String NBSP = "\u00a0";
	private static final String NBSP2 = NBSP + NBSP;

	
	/**
	 * Returns a cell with a grey "0x" prefix followed by the address in hex from
	 * AltString.longToRadixString. The width is 8 digits, or 16 once the value exceeds 0xFFFFFFFF.
	 * For example, 0x1000 is formatted with width 8, and 1L << 32 with width 16.
	 */
	private static CceTd addr(long a) {
		int len = 8;
		// (1L << 32) - 1 is the largest unsigned 32-bit value, so only larger addresses get the
		// 16-digit width.
		if (a > ((1L << 32) - 1)) {
			len = 16;
		}
		String s = AltString.longToRadixString(a, len, 16);
		CceSpan ohex = new CceSpan();
		ohex.style = "color:#989898";
		ohex.add("0x");
		CceText result = new CceText(s);
		CceTd td = new CceTd();
		td.add(ohex);
		td.clazz = "addr";
		td.add(result);
		return td;
	}

	/**
	 * Create an HTML document, render as a string.
	 * 
	 * @param er the ensemble report to render
	 * @return a string that is an HTML document, or null if er is null
	 */
	public static String ensembleReportToDatasheet(EnsembleReport er) {
		if (er == null) {
			return null;
		}
		// Start time for the "generation took" line appended after all sections are built.
		long t0 = System.currentTimeMillis();
		CcePage p = new CcePage();
		// The class names in these rules match the clazz values set below, such as
		// "connectionboxes", "mmap", "greydiv", "parametersbox" and the per-cell border classes of
		// the memory map.
		p.head.addStylesheetRule("body", "font-family:arial");
		p.head.addStylesheetRule("a", "text-decoration:none ; color:#003000");
		p.head.addStylesheetRule("a:hover", "text-decoration:underline; color:#0030f0");
		p.head.addStylesheetRule("table.x", "font-family:courier ;" + "border-collapse:collapse ;" + "padding:2px");
		p.head.addStylesheetRule("table.x td", "border:1px solid #bbb");
		p.head.addStylesheetRule("td.tableTitle", "font-weight:bold ; text-align:center");
		p.head.addStylesheetRule("table.grid", "border-collapse:collapse");
		p.head.addStylesheetRule("table.grid td", "border:1px solid #bbb");
		p.head.addStylesheetRule("table.grid td.tableTitle", "font-weight:bold ; text-align:center");
		p.head.addStylesheetRule("table.mmap", "border-collapse:collapse ; text-size:11px ; "
				+ "border:1px solid #d8d8d8");
		p.head.addStylesheetRule("table.mmap td", "border-color:#d8d8d8 ; " + "border-width:1px ;" + " border-style:solid");
		p.head.addStylesheetRule("table.mmap td.empty", "border-style:none ; background-color:#f0f0f0");
		p.head.addStylesheetRule("table.mmap td.slavemodule", "text-align:left ; font-size:11px ; border-style:solid solid none solid");
		p.head.addStylesheetRule("table.mmap td.slavem"     , "text-align:right ; font-size:9px ; font-style:italic ; border-style:none solid none solid");
		p.head.addStylesheetRule("table.mmap td.slaveb"     , "text-align:right ; font-size:9px ; font-style:italic ; border-style:none solid solid solid");
		p.head.addStylesheetRule("table.mmap td.mastermodule", "text-align:center ; font-size:11px ; border-style:solid solid none solid");
		p.head.addStylesheetRule("table.mmap td.masterlr"   , "text-align:center ; font-size:9px ; font-style:italic ; border-style:none solid solid solid");
		p.head.addStylesheetRule("table.mmap td.masterl"    , "text-align:center ; font-size:9px ; font-style:italic ; border-style:none none solid solid");
		p.head.addStylesheetRule("table.mmap td.masterm"    , "text-align:center ; font-size:9px ; font-style:italic ; border-style:none none solid none");
		p.head.addStylesheetRule("table.mmap td.masterr"    , "text-align:center ; font-size:9px ; font-style:italic ; border-style:none solid solid none");
		p.head.addStylesheetRule("table.mmap td.addr", "font-family:courier ; font-size:9px ; text-align:right");
		p.head.addStylesheetRule("table.connectionboxes", "border-collapse:separate ; border-spacing:0px ; font-family:arial");
		p.head.addStylesheetRule("table.connectionboxes td.from", "border-bottom:1px solid black ; font-size:9px ; font-style:italic ; vertical-align:bottom ; text-align:left");
		p.head.addStylesheetRule("table.connectionboxes td.to", "font-size:9px ; font-style:italic ; vertical-align:top    ; text-align:right");
		p.head.addStylesheetRule("table.connectionboxes td.lefthandwire", "border-bottom:1px solid black ; font-size:9px ; font-style:italic ; vertical-align:bottom ; text-align:right");
		p.head.addStylesheetRule("table.connectionboxes td.righthandwire", "border-bottom:1px solid black ; font-size:9px ; font-style:italic ; vertical-align:bottom ; text-align:left");
		p.head.addStylesheetRule("table.connectionboxes td.righthandlabel", "font-size:11px ; vertical-align:bottom ; text-align:left");
		p.head.addStylesheetRule("table.connectionboxes td.neighbor", "padding:3px ; border:1px solid black ; font-size: 11px ; background:#e8e8e8 ; vertical-align:center ; text-align:center");
		p.head.addStylesheetRule("table.connectionboxes td.main", "padding:8px ; border:1px solid black ; font-size: 14px ; font-weight:bold ; background:#ffffff ; vertical-align:center ; text-align:center");
		p.head.addStylesheetRule(".parametersbox", "border:1px solid #d0d0d0 ; display:inline-block ; max-height:160px ; overflow:auto ; width:360px ; font-size:10px");
		p.head.addStylesheetRule(".flowbox", "display:inline-block");
		p.head.addStylesheetRule(".parametersbox table", "font-size:10px");
		p.head.addStylesheetRule("td.parametername", "font-style:italic");
		p.head.addStylesheetRule("td.parametervalue", "font-weight:bold");
		String greyBorder = "1px solid #707070";
		// Grey band bordered top and bottom that holds the overview and each module's connection
		// boxes.
		p.head.addStylesheetRule("div.greydiv", 
				"vertical-align:top ; text-align:center ; background:#eeeeee ; border-top:"+greyBorder+" ; border-bottom:"+greyBorder+" ; padding:20px ; margin:20px ; width:auto");
		p.head.title = "datasheet for " + er.getName();

		p.body.add(new CceH1(er.getName()));
		p.body.add("generated " + AltString.dateTime());
		
		// The overview block holds two inline blocks side by side, separated by a 28px horizontal
		// gap.
		CceDiv greyDiv = new CceDiv();
		greyDiv.clazz = "greydiv";
		greyDiv.add(new CceH2("Overview"));
		CceXItemContainer span1 = inlineBlock();
		span1.add(getVisualOverview(er));
		greyDiv.add(span1);
		greyDiv.add(gapperH(28));
		CceXItemContainer span2 = inlineBlock();
		span2.add(getCpuAndPeripheralOverview(er));
		greyDiv.add(span2);
		p.body.add(greyDiv);
		// The memory map comes before the module sections, and the sections follow in the order of
		// er.modules.
		p.body.add(getMemoryMap(er));
		for (ModuleReport mr : er.modules) {
			moduleReportToPage(p, er, mr);
		}
		long t1 = System.currentTimeMillis();
		// Elapsed milliseconds shown as seconds with two decimals; for example, 1234 ms becomes
		// "1.23".
		String dur1 = String.format("%.2f", (t1 - t0) / 1000.0);
		p.body.add(new CceBr());
		p.body.add("generation took " + dur1 + " seconds");
		p.body.add(new CceBr());
		// Rendering time is only known after toHtml runs, so the placeholder "xyzzy" is written
		// now and replaced in the rendered string.
		p.body.add("rendering took xyzzy seconds");
		String html = p.toHtml();
		// t2 is taken after toHtml, so dur2 measures rendering alone and excludes generation.
		long t2 = System.currentTimeMillis();
		String dur2 = String.format("%.2f", (t2 - t1) / 1000.0);
		html = html.replaceAll("xyzzy", dur2);
		return html;
	}


	/**
	 * Inline-block div with left-aligned text, so blocks sit side by side inside the centred grey
	 * div.
	 */
	protected static CceXItemContainer inlineBlock() {
		CceDiv r = new CceDiv();
		r.style = "display:inline-block ; text-align:left";
		return r;
	}


	/**
	 * Horizontal spacer: an inline-block span of fixed pixel width whose only content is a single
	 * space.
	 */
	protected static CceXItem gapperH(int width) {
		CceSpan gapper = new CceSpan();
		gapper.style = "display:inline-block ; width:"+width+"px";
		gapper.add(" ");
		return gapper;
	}

	/**
	 * Vertical spacer: a div of fixed pixel height whose only content is a single space.
	 */
	protected static CceXItem gapperV(int height) {
		CceDiv gapper = new CceDiv();
		gapper.style = "height:"+height+"px";
		gapper.add(" ");
		return gapper;
	}
	

	/**
	 * Box diagram of the system: clock sources wired in on the left,
	 * exported conduit ports wired out on the right.
	 */
	protected static CceXItem getVisualOverview(EnsembleReport er) {
		// First pass, in module order: collect clock_source modules, and every export-role port on
		// a conduit connection point of any module.
		List<ModuleReport> clockIns = new ArrayList<ModuleReport>();
		List<PortReport> exports = new ArrayList<PortReport>();
		for (ModuleReport mr : er.getModules()) {
			if ("clock_source".equals(mr.getKind())) {
				clockIns.add(mr);
			}
			for (ConnectionPointReport cpr : mr.getConnectionPoints()) {
				if ("conduit".equals(cpr.getKind())) {
					for (PortReport pr : cpr.ports) {
						if ("export".equals(pr.role)) {
							exports.add(pr);
						}
					}
				}
			}
		}
		// Three columns are intended: clock wire labels on the left, the system box in the middle,
		// and export wires on the right. The system box spans rows once it is placed, so later
		// rows skip its column.
		CceTable mt = new CceTable();
		mt.clazz = "connectionboxes";
		CceTd sys = new CceTd();
		sys.clazz = "main";
		sys.add(er.name);
		// Counts every row added, so the system box can span them all. For example, two clocks
		// give label, spacer and label (3 rows). One export group of two ports adds spacer, label
		// and two ports (4 rows). The final spacer makes rowspan 8.
		int row = 0;
		int clockInsIndex = 0;
		for(ModuleReport clk : clockIns) {
			// Spacer rows go only between clock inputs, never before the first.
			if (clockInsIndex > 0) {
				// spacer row
				addSpacerRow(mt);
				row += 1;
			}
			CceTd clockInLabel = mt.addCell();
			clockInLabel.clazz = "lefthandwire";
			clockInLabel.add(NBSP2+ clk.getName()+ NBSP);
			// The system box is inserted in the row added while row is still 0, so its rowspan
			// runs down from there.
			if (row == 0) {
				mt.addCell(sys);
			}
			row += 1;
			mt.endRow();
			clockInsIndex += 1;
		}
		String lastConnectionPointName = null;
		for(PortReport pr : exports) {
			String connectionPointName = pr.connectionPoint.module.name + "." + pr.connectionPoint.name;
			String moduleName = pr.connectionPoint.module.name;
			// A spacer row and a label row start each new group of exported ports. Only the
			// previous port is compared, by module and connection point name, so ports of one
			// connection point stay grouped because they were collected one after another. The
			// label shows the module name.
			if (!AltString.equals(connectionPointName, lastConnectionPointName)) {
				addSpacerRow(mt);
				row += 1;
				mt.addCell();
				CceTd td1 = mt.addCell();
				td1.clazz = "righthandlabel";
				td1.add(NBSP2);
				td1.add(boldModuleLink(moduleName));
				mt.endRow();
				row += 1;
			}
			lastConnectionPointName = connectionPointName;
			// Empty left cell, so the port's wire cell falls in the right-hand column.
			mt.addCell();
			if (row == 0) {
				mt.addCell(sys);
			}
			CceTd exportOutLine = mt.addCell();
			exportOutLine.clazz = "righthandwire";
			exportOutLine.add(NBSP+ pr.name + NBSP2);
			mt.endRow();
			row += 1;
		}
		// Trailing spacer row, counted so the system box reaches past the last export.
		addSpacerRow(mt);
		row += 1;
		// Set only here, because the total row count is known only after every row has been added.
		sys.rowspan = row;
		return mt;
	}

	/**
	 * Returns true at the first connection point whose kind equals the given kind; a null kind, or
	 * a module without such a point, gives false.
	 */
	protected static boolean hasConnectionPointKind(ModuleReport mr, String connectionPointKind) {
		if (connectionPointKind != null) {
			for (ConnectionPointReport cpr : mr.connectionPoints) {
				if (connectionPointKind.equals(cpr.kind)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Lists modules with a cpuArchitecture assignment as processors, and modules with an
	 * avalon_slave point as peripherals. A module can appear in both lists. Each entry shows a
	 * bold module link, then the architecture or kind, then the version.
	 */
	private static CceXItem getCpuAndPeripheralOverview(EnsembleReport er) {
		CceSpan r = new CceSpan();
		List<ModuleReport> processors = new ArrayList<ModuleReport>();
		List<ModuleReport> peripherals = new ArrayList<ModuleReport>();
		for (ModuleReport mr : er.modules) {
			String arch = mr.getAssignment("embeddedsw.configuration.cpuArchitecture");
			if (arch != null) {
				processors.add(mr);
			}
			if (hasConnectionPointKind(mr, "avalon_slave")) {
				peripherals.add(mr);
			}
		}
		// An empty list gets no heading at all; a non-empty one gets a singular or plural heading
		// from its size.
		if (processors.size() != 0) {
			String ss = AltString.plural(processors.size(), "Processor", "Processors");
			r.add(ss);
			for (ModuleReport mr : processors) {
				r.addBr();
				// The assignment is read again here for display, with the module version appended.
				String arch = mr.getAssignment("embeddedsw.configuration.cpuArchitecture") + " " + mr.version;
				CceA link = boldModuleLink(mr);
				r.add(NBSP2);
				r.add(link);
				r.add(" ");
				r.add(arch);
			}
		}
		// This break always separates the two lists, even when either is empty.
		r.addBr();
		if (peripherals.size() != 0) {
			String ss = AltString.plural(peripherals.size(), "Peripheral", "Peripherals");
			r.add(ss);
			for (ModuleReport mr : peripherals) {
				r.addBr();
				String kind = mr.kind + " " + mr.version;
				CceA link = boldModuleLink(mr);
				r.add(NBSP2);
				r.add(link);
				r.add(" " + kind);
			}
		}
		return r;
	}


	/**
	 * Delegates to the name-based overload, so both forms build the same href.
	 */
	private static CceA boldModuleLink(ModuleReport mr) {
		return boldModuleLink(mr.name);
	}


	/**
	 * Bold link to "#module_" plus the name, the anchor that moduleReportToPage writes before each
	 * module section.
	 */
	private static CceA boldModuleLink(String moduleName) {
		CceB n = new CceB(moduleName);
		CceA link = new CceA();
		link.href = "#module_" + moduleName;
		link.add(n);
		return link;
	}


	/**
	 * Writes an anchor named "module_" plus the module name, then a section with a rule, heading,
	 * kind and version, and any connection boxes. Then come the parameter and software assignment
	 * boxes, separated by two non-breaking spaces.
	 */
	private static void moduleReportToPage(CcePage p, EnsembleReport er, ModuleReport mr) {
		String mrName = mr.getName();
		CceA mrAnchor = new CceA();
		mrAnchor.name = "module_" + mrName;
		// The anchor gets a single space as content.
		mrAnchor.add(" ");
		p.body.add(mrAnchor);
		CceDiv div = new CceDiv();
		p.body.add(div);
		div.add(new CceHr());
		div.add(new CceH2()).add(mrName);
		div.add(mr.getKind() + " v" + mr.getVersion());
		div.add(new CceBr());
		mastersOrSlavesBoxes(er, mr, div);
		div.add(new CceBr());
		div.add(new CceBr());
		div.add(parameterTable(mr, "x"));
		div.add(NBSP2);
		div.add(assignmentsTable(mr, "x"));
	}


	/**
	 * Draws a table with the neighbour module and wire labels on the left, the module's own box in
	 * the middle, and wire labels and neighbour module on the right. Each connection takes two
	 * rows: its start point above the wire line and its end point below it.
	 */
	private static void mastersOrSlavesBoxes(EnsembleReport er, ModuleReport mr, CceDiv div) {
		// Masters map: connections ending at this module, keyed by their start module. Slaves map:
		// connections starting here, keyed by their end module.
		Map<ModuleReport, List<ConnectionReport>> mastersMap = getMastersOrSlaves(er, mr, true);
		Map<ModuleReport, List<ConnectionReport>> slavesMap = getMastersOrSlaves(er, mr, false);
		// No box is drawn unless at least one connection ends or starts at this module. Those
		// ending here are drawn on the left, those starting here on the right.
		if (mastersMap.size() == 0 && slavesMap.size() == 0) {
			return;
		}
		CceTable mt = new CceTable();
		mt.clazz = "connectionboxes";
		CceDiv div2 = new CceDiv();
		div2.clazz = "greydiv";
		div.add(div2);
		div2.add(mt);
		// Counts all rows, spacers included, to size mainCell.rowspan at the end.
		int row = 0;
		CceTd mainCell = new CceTd();
		mainCell.clazz = "main";
		mainCell.add(mr.getName());
		for (Map.Entry<ModuleReport, List<ConnectionReport>> e : mastersMap.entrySet()) {
			ModuleReport neighbor = e.getKey();
			// A connection from the module to itself is not drawn on either side.
			if (neighbor == mr) {
				continue;
			}
			// Spacer between neighbour groups, but not before the first group drawn.
			if (row != 0) {
				addSpacerRow(mt);
				row += 1;
			}
			List<ConnectionReport> connections = e.getValue();
			int neighborRow = 0;
			// Two rows per connection, so the neighbour cell spans them all; for example, 3
			// connections give rowspan 6.
			int moduleRowSpan = connections.size() * 2;
			for (ConnectionReport connection : connections) {
				if (neighborRow == 0) {
					CceTd td2 = mt.addCell();
					td2.clazz = "neighbor";
					td2.rowspan = moduleRowSpan;
					addModuleLink(neighbor, td2);
				}
				CceTd tdConnectionUpper = mt.addCell();
				tdConnectionUpper.clazz = "from";
				tdConnectionUpper.add(connection.getStartConnectionPoint() + NBSP2);
				// The main cell is inserted in the first row only; its rowspan then covers the
				// middle column below.
				if (row == 0) {
					mt.addCell(mainCell);
				}
				mt.endRow();
				neighborRow += 1;
				row += 1;
				// The lower row needs a single cell, because the neighbour cell's rowspan already
				// fills the first column.
				CceTd tdConnectionLower = mt.addCell();
				tdConnectionLower.clazz = "to";
				tdConnectionLower.add(NBSP2 + connection.getEndConnectionPoint());
				mt.endRow();
				neighborRow += 1;
				row += 1;
			}
		}
		// Incremented per connection, but only tested for zero, so spacers precede each slave
		// group except the first. No spacer separates the master groups from the slave groups.
		int slaveIndex = 0;
		for (Map.Entry<ModuleReport, List<ConnectionReport>> e : slavesMap.entrySet()) {
			ModuleReport neighbor = e.getKey();
			if (neighbor == mr) {
				continue;
			}
			if (slaveIndex != 0) {
				addSpacerRow(mt);
				row += 1;
			}
			List<ConnectionReport> connections = e.getValue();
			int neighborRow = 0;
			int moduleRowSpan = connections.size() * 2;
			for (ConnectionReport connection : connections) {
				// Two empty cells fill the left neighbour and wire columns.
				mt.addCell();
				mt.addCell();
				// When no master rows were drawn, the main cell lands in the first slave row.
				if (row == 0) {
					mt.addCell(mainCell);
				}
				CceTd tdConnectionUpper = mt.addCell();
				tdConnectionUpper.clazz = "from";
				tdConnectionUpper.add(connection.getStartConnectionPoint() + NBSP2);
				if (neighborRow == 0) {
					CceTd td2 = mt.addCell();
					td2.clazz = "neighbor";
					td2.rowspan = moduleRowSpan;
					addModuleLink(neighbor, td2);
				}
				mt.endRow();
				neighborRow += 1;
				row += 1;
				// Empty left cells again. The main column is covered by its rowspan, and the
				// neighbour column by the neighbour cell, so the end-point label falls in the
				// right wire column.
				mt.addCell();
				mt.addCell();
				CceTd tdConnectionLower = mt.addCell();
				tdConnectionLower.clazz = "to";
				tdConnectionLower.add(NBSP2 + connection.getEndConnectionPoint());
				mt.endRow();
				neighborRow += 1;
				row += 1;
				slaveIndex += 1;
			}
		}
		// Total rows from both sides, so the main box spans the whole table.
		mainCell.rowspan = row;
	}


	/**
	 * Plain, not bold, link to the neighbour's module anchor.
	 */
	private static void addModuleLink(ModuleReport neighbor, CceXItemContainer td) {
		CceA link = new CceA();
		link.add(neighbor.name);
		link.href = "#module_" + neighbor.name;
		td.add(link);
	}

	/**
	 * Adds a 6px-high row with one empty cell; each caller counts it in its own rowspan total.
	 */
	private static void addSpacerRow(CceTable mt) {
		CceTr tr = mt.addRow();
		tr.style = "height:6px";
		tr.addCell(new CceTd());
	}


	/**
	 * Pairs the element to place in the page (outer) with the cell that receives content (inner).
	 */
	protected static class FlowBox {
		CceXItem outer;
		CceXItemContainer inner;
	}
	

	/**
	 * Wraps content in a one-cell table of class "flowbox" (inline-block), and returns that cell
	 * as inner.
	 */
	protected static FlowBox getFlowBox() {
		FlowBox b = new FlowBox();
		CceTable t = new CceTable();
		t.clazz = "flowbox";
		b.outer = t;
		b.inner = t.addCell();
		return b;
	}
	
	
	/**
	 * One row per parameter, with name and value in report order; a report with no parameters
	 * shows "(none)" instead of a table.
	 */
	private static CceXItem parameterTable(ElementReport er, String htmlClass) {
		FlowBox b = getFlowBox();
		CceXItemContainer box = b.inner;
		box.clazz = "parametersbox";
		box.add(new CceH2("Parameters"));
		if(er.parameters.size() == 0) {
			box.add("(none)");
		} else {
			CceTable t = new CceTable();
			box.add(t);
			for(ParameterReport pr : er.parameters) {
				t.addCell(pr.name).clazz = "parametername";
				t.addCell(pr.value).clazz = "parametervalue";
				t.endRow();
			}
		}
		return b.outer;
	}
	
	
	/**
	 * Keeps only assignments whose names start with "embeddedsw.CMacro." and strips that prefix;
	 * for example, "embeddedsw.CMacro.BAUD" shows as "BAUD". The LinkedHashMap keeps first-seen
	 * order, and a repeated name keeps its position but takes the later value.
	 */
	protected static CceXItem assignmentsTable(ElementReport er, String htmlClass) {
		FlowBox b = getFlowBox();
		CceXItemContainer box = b.inner;
		box.clazz = "parametersbox";
		box.add(new CceH2("Software Assignments"));
		Map<String, String> softwareAssignments = new LinkedHashMap<String, String>();
		for(AssignmentReport ar : er.assignments) {
			String prefix = "embeddedsw.CMacro.";
			if(ar.name.startsWith(prefix)) {
				String s = ar.name.substring(prefix.length());
				softwareAssignments.put(s, ar.value);
			}
		}
		if(softwareAssignments.size() == 0) {
			// b.inner is the same cell as box, so "(none)" goes inside the parameters box.
			b.inner.add("(none)");
		} else {
			CceTable t = new CceTable();
			box.add(t);
			for(Map.Entry<String, String> assignment : softwareAssignments.entrySet()) {
				t.addCell(assignment.getKey()).clazz = "parametername";
				t.addCell(assignment.getValue()).clazz = "parametervalue";
				t.endRow();
			}
		}
		return b.outer;
	}
	
	
	/**
	 * With getMasters true, selects connections whose end module is this module, grouped by start
	 * module; false reverses both ends. Connections whose other module findModule cannot resolve
	 * are skipped. Neighbours keep the order of their first connection, and each list keeps
	 * connection order.
	 */
	private static Map<ModuleReport, List<ConnectionReport>> getMastersOrSlaves(
			EnsembleReport er, ModuleReport thisModule, boolean getMasters) {
		Map<ModuleReport, List<ConnectionReport>> result = new LinkedHashMap<ModuleReport, List<ConnectionReport>>();
		String mName = thisModule.getName();
		List<ConnectionReport> connections = er.getConnections();
		for (ConnectionReport c : connections) {
			String thisModuleName;
			if (getMasters) {
				thisModuleName = c.getEndModule();
			} else {
				thisModuleName = c.getStartModule();
			}
			if (!AltString.equals(thisModuleName, mName)) {
				continue;
			}
			String otherModuleName;
			if (getMasters) {
				otherModuleName = c.getStartModule();
			} else {
				otherModuleName = c.getEndModule();
			}
			ModuleReport otherModule = er.findModule(otherModuleName);
			if (otherModule == null) {
				continue;
			}
			List<ConnectionReport> moduleConnections = result.get(otherModule);
			if (moduleConnections == null) {
				moduleConnections = new ArrayList<ConnectionReport>();
			}
			moduleConnections.add(c);
			// Putting back an existing list keeps its key's position in the LinkedHashMap; the put
			// is what stores a newly created list.
			result.put(otherModule, moduleConnections);
		}
		return result;
	}


	/**
	 * A module together with the chosen subset of its connection points, gathered by getMemoryMap.
	 */
	protected static class ModuleAndSomeInterfaces {
		ModuleReport mr;
		List<ConnectionPointReport> cprs = new ArrayList<ConnectionPointReport>();
	}



	/**
	 * True when this point has a non-blank bridgesToMaster value, or when any point of the same
	 * module has a bridgesToMaster value ending in "." plus this point's name. For example, a
	 * point named "m0" counts when some point's value ends with ".m0".
	 */
	private static boolean isBridge(ConnectionPointReport cpr) {
		String s = cpr.getValue(BRIDGES_TO_MASTER);
		if(!AltString.isBlank(s)) {
			return true;
		}
		ModuleReport mr = cpr.module;
		String dotName = "." + cpr.name;
		for(ConnectionPointReport cpr2 : mr.connectionPoints) {
			s = cpr2.getValue(BRIDGES_TO_MASTER);
			if(s != null) {
				if(s.endsWith(dotName)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Grid with one column per non-bridge master point and one row per non-bridge slave point. A
	 * cell shows the base address of the block in that master's memory map that names the slave's
	 * module and point. Each slave module gets a heading row before its points.
	 */
	protected static CceXItem getMemoryMap(EnsembleReport er) {
		CceTable t = new CceTable();
		t.clazz = "mmap";
		List<ModuleAndSomeInterfaces> avalonMasterModules = new ArrayList<ModuleAndSomeInterfaces>();
		List<ModuleAndSomeInterfaces> avalonSlaveModules = new ArrayList<ModuleAndSomeInterfaces>();
		// Total master columns across all modules, used to pad each slave module's heading row.
		int masterCount = 0;
		// gather the masters and the slaves
		for(ModuleReport mr : er.modules) {
			// Two holders per module; each is kept only if it ends up with at least one point.
			ModuleAndSomeInterfaces amMasi = new ModuleAndSomeInterfaces();
			ModuleAndSomeInterfaces asMasi = new ModuleAndSomeInterfaces();
			amMasi.mr = mr;
			asMasi.mr = mr;
			for(ConnectionPointReport cpr : mr.connectionPoints) {
				if("avalon_master".equals(cpr.kind)) {
					if(!isBridge(cpr)) {
						amMasi.cprs.add(cpr);
					}
				} else if ("avalon_slave".equals(cpr.kind)) {
					if(!isBridge(cpr)) {
						asMasi.cprs.add(cpr);
					}
				}
			}
			if(amMasi.cprs.size()>0) {
				avalonMasterModules.add(amMasi);
				masterCount += amMasi.cprs.size();
			}
			if(asMasi.cprs.size()>0) {
				avalonSlaveModules.add(asMasi);
			}
		}
		CceTd topLeft = t.addCell();
		// Spans both header rows: master module names, then master point names.
		topLeft.rowspan = 2;
		topLeft.clazz = "empty";
		for(ModuleAndSomeInterfaces masi : avalonMasterModules) {
			CceTd td = t.addCell();
			td.clazz = "mastermodule";
			td.add(boldModuleLink(masi.mr));
			// Each master module's heading spans as many columns as it has master points.
			td.colspan = masi.cprs.size();
		}
		t.endRow();
		for(ModuleAndSomeInterfaces masi : avalonMasterModules) {
			int ix = 0;
			int ixK = masi.cprs.size();
			for(ConnectionPointReport master : masi.cprs) {
				CceTd td = t.addCell(NBSP + master.name);
				// Border class frames each module's point group. A lone point gets both sides;
				// otherwise the first gets the left side, the last the right, and the middle ones
				// neither. For example, 3 points give masterl, masterm, masterr.
				if(ixK == 1) {
					td.clazz = "masterlr";
				} else {
					if(ix == 0) {
						td.clazz = "masterl";
					} else if (ix == (ixK-1)) {
						td.clazz = "masterr";
					} else {
						td.clazz = "masterm";
					}
				}
				ix += 1;
			}
		}
		t.endRow();
		for(ModuleAndSomeInterfaces sMasi : avalonSlaveModules) {
			CceTd smc = t.addCell();
			smc.add(NBSP);
			smc.add(boldModuleLink(sMasi.mr));
			smc.clazz = "slavemodule";
			// Empty cells under every master column keep the heading row as wide as the point
			// rows.
			for(int i=0; i<masterCount; i++) {
				CceTd td = t.addCell();
				td.clazz = "empty";
			}
			t.endRow();
			int ix = 0;
			int ixK = sMasi.cprs.size();
			for(ConnectionPointReport slave : sMasi.cprs) {
				CceTd td = t.addCell(slave.name + NBSP);
				// Only the module's last slave point gets a bottom border (slaveb), closing that
				// module's box.
				if(ix == ixK - 1) {
					td.clazz = "slaveb";
				} else {
					td.clazz = "slavem";
				}
				for(ModuleAndSomeInterfaces mMasi : avalonMasterModules) {
					for(ConnectionPointReport master : mMasi.cprs) {
						CceTd addrCell = null;
						// Every block is scanned, so if several match, the last one's address is
						// shown.
						for(MemoryBlockReport mbr : master.memoryMap) {
							if(AltString.equals(mbr.moduleName, slave.module.name)) {
								if(AltString.equals(mbr.slaveName, slave.name)) {
									addrCell = addr(mbr.baseAddress);
								}
							}
						}
						// No matching block leaves a shaded empty cell, so every row keeps
						// masterCount address columns.
						if(addrCell != null) {
							t.addCell(addrCell);
						} else {
							td = t.addCell();
							td.clazz = "empty";
						}
					}
				}
				t.endRow();
				ix += 1;
			}
		}
		return t;
	}

}
