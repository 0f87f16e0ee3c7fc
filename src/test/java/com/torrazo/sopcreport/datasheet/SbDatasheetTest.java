/*
 * Tests the datasheet tool end to end on a saved dump: module anchors and links, the overview's
 * wires and labels, memory map addresses, parameter rows and exit codes. A second test checks how
 * the HTML element classes write tables, escaped text and nested elements.
 */
package com.torrazo.sopcreport.datasheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrazo.entityinterfaces.IPort;
import com.torrazo.sopcmodel.HostExample;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.ensemble.Module;
import com.torrazo.sopcmodel.ensemble.Port;
import com.torrazo.sopcreport.datasheet.circe.CceBr;
import com.torrazo.sopcreport.datasheet.circe.CceDiv;
import com.torrazo.sopcreport.datasheet.circe.CceSpan;
import com.torrazo.sopcreport.datasheet.circe.CceTable;
import com.torrazo.sopcreport.datasheet.circe.CceTd;
import com.torrazo.sopcreport.renderer.GenerateSopcXml;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SbDatasheetTest {
	/**
	 * Start of an address cell: a grey 0x prefix before the hex digits that each check appends.
	 */
	private static final String ADDR = "<td class=\"addr\"><span style=\"color:#989898\">0x</span>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesTheDatasheetOfASavedDump() throws Exception {
		File dump = tmp.newFile("demo.xml");
		Ensemble ens = HostExample.buildSystem();
		// An extra module whose exported point shares pio's name external_connection, so the
		// overview must still label it with its own module.
		Module leds = new Module("leds", HostExample.card("pio"));
		leds.addConnectionPoint("external_connection", HostExample.card("conduit")).ports
				.add(new Port("led", IPort.Direction.OUT, 4, "export"));
		ens.add(leds);
		Files.writeString(dump.toPath(), GenerateSopcXml.makeFullXML().XMLdump(ens));
		File html = new File(tmp.getRoot(), "demo.html");
		// Exit code 0 means the HTML page was written to the output path.
		assertEquals(0, new SbDatasheet().runTheTool(new String[] {"--source=" + dump, "--output=" + html}));
		String page = Files.readString(html.toPath());
		for (String module : new String[] {"clk", "cpu", "ram", "bridge", "timer", "pio"}) {
			assertTrue(module, page.contains("<a name=\"module_" + module + "\"> </a><div><hr/><h2>" + module + "</h2>"));
			assertTrue(module, page.contains("<a href=\"#module_" + module + "\">"));
		}
		// overview: the clock wired in on the left, the exported ports out on the right
		assertTrue(page.contains("<td class=\"lefthandwire\">&#160;&#160;clk&#160;</td>"));
		assertTrue(page.contains("<td class=\"righthandwire\">&#160;out_port&#160;&#160;</td>"));
		// an exported point named like the one before it still gets its own module's label
		assertTrue(page.contains("<td class=\"righthandlabel\">&#160;&#160;<a href=\"#module_leds\"><b>leds</b></a></td>"));
		assertTrue(page.contains("Processor<br/>&#160;&#160;<a href=\"#module_cpu\"><b>cpu</b></a> risc32 1.0"));
		// memory map: the slaves, the one behind the bridge too, but not the bridge
		assertTrue(page.contains("s1&#160;</td>" + ADDR + "00001000</td>"));
		assertTrue(page.contains("s1&#160;</td>" + ADDR + "00010020</td>"));
		assertTrue(page.contains("s1&#160;</td>" + ADDR + "00002000</td>"));
		assertFalse(page.contains(ADDR + "00010000"));
		assertTrue(page.contains("<td class=\"parametername\">CPU_FREQ</td><td class=\"parametervalue\">50000000</td>"));
		// the clock source only starts connections, and still gets its box
		String clk = page.substring(page.indexOf("<h2>clk</h2>"), page.indexOf("<h2>cpu</h2>"));
		assertTrue(clk.contains("<td class=\"main\" rowspan=\"14\">clk</td>"));

		// A missing source gives exit code 10, and an output path that is a directory gives 11.
		assertEquals(10, new SbDatasheet().runTheTool(new String[] {"--source=" + new File(tmp.getRoot(), "none.xml")}));
		assertEquals(11, new SbDatasheet().runTheTool(new String[] {"--source=" + dump, "--output=" + tmp.getRoot()}));
	}

	@Test
	public void tablesAndTextAreWrittenAsBrowsersReadThem() {
		CceTable t = new CceTable();
		t.addCell("a<b & \"c\"");
		t.addCell().add(new CceSpan()).add("0x");
		t.endRow();
		// With no row open, the second endRow does nothing, so no empty row is written.
		t.endRow();
		// A row from addRow stays closed to addCell, so the next addCell opens a third row instead
		// of joining this one.
		t.addRow().addCell(new CceTd());
		CceTd spanned = t.addCell();
		spanned.rowspan = 2;
		spanned.add(new CceBr());
		CceDiv div = new CceDiv();
		div.add(t);
		div.add(new CceDiv());
		// Special characters come out as decimal references, for example < as &#60; and & as
		// &#38;, and the empty div keeps an open and a close tag while br is self-closed.
		assertEquals("<div><table><tr><td>a&#60;b &#38; &#34;c&#34;</td><td><span>0x</span></td></tr>"
				+ "<tr><td></td></tr><tr><td rowspan=\"2\"><br/></td></tr></table><div></div></div>", div.toString());
	}
}
