/*
 * Tests the report model, built both from the example system and by reading back an XML dump. The
 * tests check module order, the connection count, links from points to modules and from ports to
 * points, interrupt and clock entries, and a memory map reached through a bridge. The round-trip
 * test also checks that dumping the read-back report gives the same text as dumping the model.
 */
package com.torrazo.sopcreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IElement;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.IPort;
import com.torrazo.sopcmodel.HostExample;
import com.torrazo.sopcmodel.ensemble.Connection;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcreport.renderer.GenerateSopcXml;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnsembleReportTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void createFromEnsembleHoldsTheWholeModel() {
		EnsembleReport er = EnsembleReport.create(HostExample.buildSystem());
		assertEquals("demo_system", er.getName());
		assertEquals("[clk, cpu, ram, bridge, timer, pio]",
				er.getModules().stream().map(ElementReport::getName).collect(Collectors.toList()).toString());
		assertEquals(10, er.getConnections().size());
		ModuleReport pio = er.findModule("pio");
		ConnectionPointReport conduit = pio.findConnectionPoint("external_connection");
		assertEquals("conduit", conduit.getKind());
		PortReport in = conduit.ports.get(0);
		assertEquals("in_port IN 8 export", in.getName() + " " + in.getDirection() + " " + in.getWidth() + " " + in.getRole());
		assertSame(pio, conduit.module);
		assertSame(conduit, in.getConnectionPoint());
		ModuleReport cpu = er.findModule("cpu");
		assertEquals("risc32", cpu.getAssignment("embeddedsw.configuration.cpuArchitecture"));
		assertEquals("4096", er.findModule("ram").getValue("memorySize"));
		// Index 7 depends on the order in which the ensemble returns its connections; the
		// parameter keeps its raw hex string, while memory map entries hold the decoded sum as a
		// number.
		assertEquals("0x00000020", er.getConnections().get(7).getValue("baseAddress"));
		InterruptReport irq = cpu.findConnectionPoint("irq").interrupts.get(0);
		assertEquals(2, irq.interruptNumber);
		// getSlave returns the very point report that findConnectionPoint returns, so the names
		// have been linked to objects during create.
		assertSame(pio.findConnectionPoint("irq"), irq.getSlave());
		// Each connection of kind clock that starts at clk_out adds one member, so this counts
		// those connections.
		assertEquals(5, er.findModule("clk").findConnectionPoint("clk_out").clockDomainMembers.size());
		assertEquals(15, er.plugins.size());
	}

	@Test
	public void memoryMapListsEachSlaveOnceAtTheAddressTheMasterSees() {
		Ensemble ens = HostExample.buildSystem();
		// ram is reached directly and through the bridge too: the direct address is listed
		Connection again = new Connection("again", HostExample.card("avalon"), point(ens, "bridge", "m1"), point(ens, "ram", "s1"));
		again.parameters.put("baseAddress", "0x0");
		ens.add(again);
		EnsembleReport er = EnsembleReport.create(ens);
		List<MemoryBlockReport> map = er.findModule("cpu").findConnectionPoint("data_master").memoryMap;
		// Order follows the connections: ram direct at 4096, then the bridge at 65536, whose
		// slaves are added at once, before pio. Timer lands at 65536 + 32 = 65568; ram through the
		// bridge would be 65536 + 0, but the direct entry is already there, so isListed skips it.
		assertEquals("[ram.s1 4096, bridge.s1 65536 bridge, timer.s1 65568, pio.s1 8192]", describe(map));
		// The bridge's own master sees its slaves at base 0, so the added connection shows ram at
		// its raw 0.
		assertEquals("[timer.s1 32, ram.s1 0]", describe(er.findModule("bridge").findConnectionPoint("m1").memoryMap));
		assertSame(er.findModule("timer").findConnectionPoint("s1"), map.get(2).getSlave());
		assertSame(er.findModule("timer"), map.get(2).getModule());
	}

	@Test
	public void createFromPathReadsBackTheDump() throws Exception {
		Ensemble ens = HostExample.buildSystem();
		// Markup, quote, non-ASCII and newline characters check that escaping survives the write
		// and the read.
		ens.parameters.put("note", "a <b> & \"\u00fc\"\n");
		String xml = GenerateSopcXml.makeFullXML().XMLdump(ens);
		File file = tmp.newFile("dump.xml");
		Files.writeString(file.toPath(), xml);
		EnsembleReport er = EnsembleReport.create(file.getPath());
		// The same renderer dumps both the model and the report; the generated comment is stripped
		// before the texts are compared.
		assertEquals(withoutComment(xml), withoutComment(GenerateSopcXml.makeFullXML().XMLdump(er)));
		assertEquals("a <b> & \"\u00fc\"\n", er.getValue("note"));
		assertNull(er.plugins.get(0).getPluginFile());
		ModuleReport pio = er.findModule("pio");
		ConnectionPointReport conduit = pio.findConnectionPoint("external_connection");
		assertSame(pio, conduit.module);
		// Ports and points are not written to the XML, so only the relinking in create(String) can
		// make these the same objects.
		assertSame(conduit, conduit.ports.get(1).connectionPoint);
		MemoryBlockReport timer = er.findModule("cpu").findConnectionPoint("data_master").memoryMap.get(2);
		assertSame(er.findModule("timer").findConnectionPoint("s1"), timer.getSlave());
		// The direction is read back as the same enum constant, not as a copy or a string.
		assertSame(IPort.Direction.OUT, conduit.ports.get(1).direction);
	}

	/**
	 * Removes the first "Automatically generated" comment so two dumps can be compared as text;
	 * the greedy .* stops at the last --> on that line, because . does not match a newline.
	 */
	private static String withoutComment(String xml) {
		return xml.replaceFirst("<!--Automatically generated .*-->", "");
	}

	/**
	 * Renders each entry as module.slave, the decimal base and an optional bridge mark, for
	 * example "bridge.s1 65536 bridge".
	 */
	private static String describe(List<MemoryBlockReport> map) {
		return map.stream().map(m -> m.moduleName + "." + m.slaveName + " " + m.baseAddress + (m.isBridge ? " bridge" : ""))
				.collect(Collectors.toList()).toString();
	}

	/**
	 * Scans every module of the model for the named point; returns null when no module and point
	 * pair matches.
	 */
	private static IConnectionPoint point(Ensemble ens, String module, String name) {
		for (IElement e : ens.getElements(IModule.class, true)) {
			for (IConnectionPoint p : ((IModule)e).getConnectionPoints()) {
				if (e.getName().equals(module) && p.getName().equals(name)) {
					return p;
				}
			}
		}
		return null;
	}
}
