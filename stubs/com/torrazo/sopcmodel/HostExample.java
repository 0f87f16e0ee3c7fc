/*
 * Stand-in for the host, the system-design tool that this library reports for: it builds a
 * small system with the stand-in model and asks for each report, as the host does after a
 * generation.
 */
package com.torrazo.sopcmodel;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IPort;
import com.torrazo.entityinterfaces.message.EMessageLevel;
import com.torrazo.librarianinterfaces.ICatalogCardFactory;
import com.torrazo.sopclibrary.conan.Analyzer;
import com.torrazo.sopclibrary.conan.Catalog;
import com.torrazo.sopclibrary.conan.Conan;
import com.torrazo.sopcmodel.ensemble.Connection;
import com.torrazo.sopcmodel.ensemble.ConnectionPoint;
import com.torrazo.sopcmodel.ensemble.ElementClass;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.ensemble.Module;
import com.torrazo.sopcmodel.ensemble.Port;
import com.torrazo.sopcmodel.util.MessageLogger;
import com.torrazo.sopcreport.PluginReport;
import com.torrazo.sopcreport.renderer.GenerateSopcXml;
import com.torrazo.sopcreport.renderer.GenerateSystemC;
import com.torrazo.sopcreport.renderer.Talkback;
import com.torrazo.utilities.AltFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HostExample {
	private static final Map<String, ElementClass> cards = new HashMap<String, ElementClass>();

	/** The catalog card of a kind: every element of that kind shares it. */
	public static ElementClass card(String kind) {
		return cards.computeIfAbsent(kind, k -> new ElementClass(k, k.replace('_', ' '), "1.0", null, null));
	}

	/** A module of the kind, added to the system with a clock input clk that the clock drives. */
	private static Module module(Ensemble ens, IConnectionPoint clock, String name, String kind) {
		Module m = new Module(name, card(kind));
		ConnectionPoint clk = m.addConnectionPoint("clk", card("clock_sink"));
		ens.add(m);
		connect(ens, "clock", clock, clk);
		return m;
	}

	/** A connection of the kind, with parameters given as name, value, name, value... */
	private static void connect(Ensemble ens, String kind, IConnectionPoint start, IConnectionPoint end,
			String... parameters) {
		String name = start.getModule().getName() + "." + start.getName() + "_" + end.getModule().getName()
				+ "." + end.getName();
		Connection c = new Connection(name, card(kind), start, end);
		for (int i = 0; i < parameters.length; i += 2) {
			c.parameters.put(parameters[i], parameters[i + 1]);
		}
		ens.add(c);
	}

	/**
	 * A clock source; a processor with a data master and an interrupt receiver; a memory; a
	 * bridge with a timer behind it; and a parallel port with an interrupt and exported ports.
	 */
	public static Ensemble buildSystem() {
		Ensemble ens = new Ensemble("demo_system", card("system"));
		ens.parameters.put("clockFrequency", "50000000");
		Module clk = new Module("clk", card("clock_source"));
		ConnectionPoint clkOut = clk.addConnectionPoint("clk_out", card("clock_source"));
		clk.parameters.put("clockFrequency", "50000000");
		ens.add(clk);

		Module cpu = module(ens, clkOut, "cpu", "cpu");
		ConnectionPoint dataMaster = cpu.addConnectionPoint("data_master", card("avalon_master"));
		ConnectionPoint irqIn = cpu.addConnectionPoint("irq", card("interrupt_receiver"));
		cpu.assignments.put("embeddedsw.configuration.cpuArchitecture", "risc32");
		cpu.assignments.put("embeddedsw.CMacro.RESET_ADDR", "0x00001000");
		cpu.assignments.put("embeddedsw.CMacro.CPU_FREQ", "50000000");

		Module ram = module(ens, clkOut, "ram", "onchip_memory");
		ConnectionPoint ramSlave = ram.addConnectionPoint("s1", card("avalon_slave"));
		ram.parameters.put("memorySize", "4096");

		Module bridge = module(ens, clkOut, "bridge", "pipeline_bridge");
		ConnectionPoint bridgeSlave = bridge.addConnectionPoint("s1", card("avalon_slave"));
		bridgeSlave.parameters.put("bridgesToMaster", "bridge.m1");
		ConnectionPoint bridgeMaster = bridge.addConnectionPoint("m1", card("avalon_master"));

		Module timer = module(ens, clkOut, "timer", "interval_timer");
		ConnectionPoint timerSlave = timer.addConnectionPoint("s1", card("avalon_slave"));
		timer.assignments.put("embeddedsw.CMacro.PERIOD", "1000");

		Module pio = module(ens, clkOut, "pio", "pio");
		ConnectionPoint pioSlave = pio.addConnectionPoint("s1", card("avalon_slave"));
		ConnectionPoint irqOut = pio.addConnectionPoint("irq", card("interrupt_sender"));
		ConnectionPoint external = pio.addConnectionPoint("external_connection", card("conduit"));
		external.ports.add(new Port("in_port", IPort.Direction.IN, 8, "export"));
		external.ports.add(new Port("out_port", IPort.Direction.OUT, 8, "export"));

		connect(ens, "avalon", dataMaster, ramSlave, "baseAddress", "0x00001000", "arbitrationPriority", "1");
		connect(ens, "avalon", dataMaster, bridgeSlave, "baseAddress", "0x00010000", "arbitrationPriority", "1");
		connect(ens, "avalon", bridgeMaster, timerSlave, "baseAddress", "0x00000020", "arbitrationPriority", "1");
		connect(ens, "avalon", dataMaster, pioSlave, "baseAddress", "0x00002000", "arbitrationPriority", "1");
		connect(ens, "interrupt", irqIn, irqOut, "irqNumber", "2");
		return ens;
	}

	/** Makes the elements of a cpu. */
	public static class CpuFactory implements ICatalogCardFactory {
	}

	/** Writes the XML dump, the SystemC source and the talkback file, and lists the plugins. */
	public static void main(String[] args) {
		Ensemble ens = buildSystem();
		File dump = new File(ens.getName() + ".xml");
		AltFile.writeFile(dump.getPath(), GenerateSopcXml.makeFullXML().XMLdump(ens));
		System.out.println("XML dump: " + dump.getAbsolutePath());

		GenerateSystemC.dump(ens);
		System.out.println("SystemC source: " + new File(ens.getName() + ".cpp").getAbsolutePath());

		MessageLogger logger = new MessageLogger();
		logger.log(EMessageLevel.Info, "generation started");
		logger.log(EMessageLevel.Warning, "pio.irq has no handler");
		System.out.println("Talkback file: " + Talkback.generate(logger, ens, ens.getName()));

		Conan conan = new Conan();
		conan.cards.put(card("cpu"), new Catalog.CardInfo("cpu_plugin.jar", new Analyzer.FactoryInfo(new CpuFactory())));
		conan.cards.put(card("pio"), new Catalog.CardInfo("pio_plugin.jar", null));
		System.out.println("Plugins:");
		for (PluginReport pr : PluginReport.getPluginReports(ens, conan)) {
			System.out.println("  " + pr.getName() + " x" + pr.getInstanceCount() + ", file " + pr.getPluginFile()
					+ ", factory " + pr.getPluginFactory());
		}
	}
}
