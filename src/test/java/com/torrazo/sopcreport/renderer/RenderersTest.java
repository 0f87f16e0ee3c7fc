/*
 * Tests the renderers: the XML dump under the full, talkback and chosen-omission schemas, talkback
 * files with their names, reuse and schema validation, the schema tool's command line, the SystemC
 * source writer and plugin report counts. Talkback tests first empty the folder that TEMP names,
 * so file numbering starts again. The schema tool runs as a separate Java process, so its exit
 * code and static options stay out of this JVM.
 */
package com.torrazo.sopcreport.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torrazo.entityinterfaces.message.EMessageLevel;
import com.torrazo.sopclibrary.conan.Analyzer;
import com.torrazo.sopclibrary.conan.Catalog;
import com.torrazo.sopclibrary.conan.Conan;
import com.torrazo.sopcmodel.HostExample;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.ensemble.Module;
import com.torrazo.sopcmodel.util.MessageLogger;
import com.torrazo.sopcreport.PluginReport;
import com.torrazo.utilities.altNode.AltNode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RenderersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void xmlDumpLeavesOutWhatItsSchemaOmits() {
		Ensemble ens = HostExample.buildSystem();
		String full = GenerateSopcXml.makeFullXML().XMLdump(ens);
		// The full schema keeps connections, decimal base addresses and interrupt numbers; 65568
		// is timer's address as the cpu sees it through the bridge.
		assertTrue(full.contains("<connection>") && full.contains("<baseAddress>65568</baseAddress>")
				&& full.contains("<interruptNumber>2</interruptNumber>"));
		String talkback = GenerateSopcXml.makeTalkbackXML().XMLdump(ens);
		assertTrue(talkback.contains("<memoryBlock>"));
		// The talkback schema still writes memory blocks but drops the connection, baseAddress and
		// interruptNumber elements.
		assertFalse(talkback.contains("<connection>") || talkback.contains("<baseAddress>")
				|| talkback.contains("<interruptNumber>"));
		// A set of names builds a schema that leaves those elements out of the dump.
		String chosen = new GenerateSopcXml(new HashSet<String>(Arrays.asList("plugin", "kind"))).XMLdump(ens);
		assertFalse(chosen.contains("<plugin>") || chosen.contains("<kind>"));
		assertThrows(RuntimeException.class, () -> new GenerateSopcXml("no_such_schema"));
		// Auxiliary nodes are written at the end of the system element, just before SchemaVersion.
		String withAux = GenerateSopcXml.makeFullXML().XMLdump(ens, Arrays.asList(new AltNode("extra", "", 2)));
		assertTrue(withAux.endsWith("  <extra/>\n  <SchemaVersion>sopcbuilder_schema_2008-08-05</SchemaVersion>\n</tb:system>\n"));
	}

	@Test
	public void talkbackFileValidatesAgainstTheCannedSchema() throws Exception {
		File dir = talkbackDir();
		MessageLogger logger = new MessageLogger();
		logger.log(EMessageLevel.Info, "started");
		logger.log(EMessageLevel.Warning, "look <here>");
		File talkback = new File(Talkback.generate(logger, HostExample.buildSystem(), "demo_system"));
		assertEquals(dir, talkback.getParentFile());
		String text = Files.readString(talkback.toPath());
		// Only the warning reaches the file, with < and > written as &#60; and &#62;; the Info
		// message is left out.
		assertTrue(text.contains("<message level=\"Warning\" text=\"look &#60;here&#62;\"/>"));
		assertFalse(text.contains("started"));
		Matcher creation = Pattern.compile("<creation>(.*)</creation>").matcher(text);
		assertTrue(creation.find());
		// The creation stamp is parsed as local date-time text and must be within two minutes of
		// now in either direction.
		Duration age = Duration.between(LocalDateTime.parse(creation.group(1)), LocalDateTime.now());
		assertTrue(age.toString(), age.abs().toMinutes() < 2);

		File xsd = new File(tmp.getRoot(), "talkback.xsd");
		// Exit code 0 means the canned talkback schema was written to the xsd file.
		assertEquals(0, extractSchema(xsd.getPath(), "-cannedschema:sopcbuilder_talkback").code);
		// validate throws on any mismatch with the schema, and that fails the test.
		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd).newValidator()
				.validate(new StreamSource(talkback));
	}

	@Test
	public void talkbackFilesAreNumberedAndTheOldestIsReused() throws Exception {
		File dir = talkbackDir();
		String first = Talkback.generate(null, HostExample.buildSystem(), "demo_system");
		// The name ends in an 8-character date, a 2-digit counter and ".xml", so the last 14
		// characters minus the final 6 leave the date.
		String today = first.substring(first.length() - 14, first.length() - 6);
		assertEquals(new File(dir, "sopcbuilder_talkback_" + today + "00.xml").getPath(), first);
		assertTrue(Talkback.generate(null, HostExample.buildSystem(), "demo_system").endsWith(today + "01.xml"));
		// Files 02 to 98 are created by hand, each one hour old except 42, which is two hours old
		// (7200000 ms). With 00 and 01 that makes 99 files, and 42 is the oldest.
		for (int i = 2; i < 99; i++) {
			File f = new File(dir, String.format("sopcbuilder_talkback_%s%02d.xml", today, i));
			f.createNewFile();
			f.setLastModified(System.currentTimeMillis() - (i == 42 ? 7200000 : 3600000));
		}
		String reused = Talkback.generate(null, HostExample.buildSystem(), "demo_system");
		// With those numbers taken, the oldest file is overwritten with the new content instead of
		// a new file being added, so the folder still holds 99 files.
		assertTrue(reused.endsWith(today + "42.xml"));
		assertTrue(Files.readString(new File(reused).toPath()).contains("<name>demo_system</name>"));
		assertEquals(99, dir.list().length);
	}

	@Test
	public void schemaToolChecksItsCommandLine() throws Exception {
		Run omitAlone = extractSchema("-omit:plugin");
		assertEquals(1, omitAlone.code);
		// -omit without -schemaname fails with code 1 and this message as the whole output.
		assertEquals("-omit requires -schemaname", omitAlone.output.trim());
		assertEquals(1, extractSchema("-cannedschema:nonesuch").code);
		// A canned schema combined with -schemaname is also refused with code 1.
		assertEquals(1, extractSchema("-cannedschema:sopcbuilder_talkback", "-schemaname:mine").code);
		Run help = extractSchema("-help");
		assertEquals(0, help.code);
		// -help lists each canned schema with the elements it omits, and exits with 0.
		assertTrue(help.output.contains("sopcbuilder_talkback\n    Omits: connection,ConnectionReport,interruptNumber,baseAddress"));

		// -omit takes a comma list, and a name absent from the system is only reported.
		// -addelement name#min-max adds an empty element with those bounds, here 0 to 2, placed
		// before SchemaVersion.
		Run custom = extractSchema("-schemaname:mine", "-omit:PluginReport,nonesuch", "-addelement:note#0-2");
		assertEquals(0, custom.code);
		assertTrue(custom.output.contains("targetNamespace=\"http://www.schemas.example/sopc/mine\""));
		assertTrue(custom.output.contains("Omitted elements: PluginReport, nonesuch\nOmissions requested but not found in system: nonesuch"));
		assertFalse(custom.output.contains("name=\"plugin\""));
		assertTrue(custom.output.contains("<xsd:element name=\"note\" minOccurs=\"0\" maxOccurs=\"2\">\n"
				+ "          <xsd:complexType/>\n        </xsd:element>\n"
				+ "        <xsd:element name=\"SchemaVersion\""));
	}

	@Test
	public void systemCSourceDeclaresEveryMemberItUses() throws Exception {
		Ensemble ens = HostExample.buildSystem();
		// A 250-character value checks that long literals are split into pieces of 100, here 100 +
		// 100 + 50.
		String longValue = "x".repeat(250);
		ens.parameters.put("blob", longValue);
		// The quote, backslash and newline must come out as C escape sequences.
		ens.parameters.put("quoted", "a\"b\\c\nd");
		GenerateSystemC.dump(ens);
		// dump writes a file named after the system into the working directory.
		String cpp = Files.readString(new File("demo_system.cpp").toPath());
		assertTrue(cpp.contains(" demo_system;\n    clock_source clk;\n"));
		assertTrue(cpp.contains("SC_CTOR(sysc_sopc) : demo_system(\"demo_system\"),\n        clk(\"clk\", &demo_system),\n"));
		assertTrue(cpp.contains("        cpu.data_master(ram.s1, 0x00001000, 1);\n        cpu.irq(pio.irq, 2);\n"));
		assertTrue(cpp.contains("        clk.clk_out(bridge.clk);\n"));
		String x100 = "x".repeat(100);
		assertTrue(cpp.contains("demo_system.blob.value = \"" + x100 + "\"\n            \"" + x100 + "\"\n            \""
				+ "x".repeat(50) + "\";\n"));
		assertTrue(cpp.contains("demo_system.quoted.value = \"a\\\"b\\\\c\\nd\";\n"));
		// a quote escaped across the 100-character mark stays whole in the next literal
		ens.parameters.put("blob", "x".repeat(99) + "\"" + "y".repeat(20));
		GenerateSystemC.dump(ens);
		cpp = Files.readString(new File("demo_system.cpp").toPath());
		// The escaped quote would straddle the 100-character split, so the first piece ends after
		// the 99 x's and the whole \" starts the next literal.
		assertTrue(cpp.contains("x".repeat(99) + "\"\n            \"\\\"" + "y".repeat(20) + "\";\n"));
	}

	@Test
	public void pluginReportsCountEachCardAndNameItsPlugin() {
		Conan conan = new Conan();
		// cpu gets a file and a factory, pio a file with no factory; cards with no catalog entry
		// keep a null file.
		conan.cards.put(HostExample.card("cpu"),
				new Catalog.CardInfo("cpu.jar", new Analyzer.FactoryInfo(new HostExample.CpuFactory())));
		conan.cards.put(HostExample.card("pio"), new Catalog.CardInfo("pio.jar", null));
		Ensemble ens = HostExample.buildSystem();
		Module probe = new Module("probe", HostExample.card("probe"));
		// A module of a card that the catalog does not hold, with a point that has no class, still
		// gets a report.
		probe.addConnectionPoint("tap", null);
		ens.add(probe);
		Map<String, PluginReport> reports = PluginReport.getPluginReports(ens, conan).stream()
				.collect(Collectors.toMap(PluginReport::getName, r -> r));
		// Counts are per card: five elements of the system use clock_sink.
		assertEquals(5, reports.get("clock_sink").getInstanceCount());
		assertEquals("cpu.jar CpuFactory", reports.get("cpu").getPluginFile() + " " + reports.get("cpu").getPluginFactory());
		assertEquals("pio.jar", reports.get("pio").getPluginFile());
		assertNull(reports.get("pio").getPluginFactory());
		assertNull(reports.get("onchip_memory").getPluginFile());
		assertEquals(1, reports.get("probe").getInstanceCount());
	}

	/** The folder Talkback writes to, emptied: the build points TEMP at it. */
	private static File talkbackDir() {
		File dir = new File(System.getenv("TEMP"));
		dir.mkdirs();
		for (File f : dir.listFiles()) {
			// Emptying the folder lets the numbering tests start again at 00.
			f.delete();
		}
		// Talkback must resolve to this same folder, or the checks would read files it never
		// wrote.
		assertEquals(dir, Talkback.getTalkbackDir());
		return dir;
	}

	/**
	 * Exit code and combined output of one run of the schema tool.
	 */
	private static class Run {
		int code;
		String output;
	}

	/** Runs the schema tool as a program of its own: it exits, and keeps its options in statics. */
	private static Run extractSchema(String... args) throws Exception {
		// Starts the same Java installation with this test's class path, and ExtractSchema as the
		// main class.
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), ExtractSchema.class.getName()));
		command.addAll(Arrays.asList(args));
		// Merging stderr into stdout lets one read capture error messages and normal output
		// together.
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		Run run = new Run();
		// All output is read before waitFor, so the child cannot block on a full pipe; the bytes
		// are decoded with the default charset.
		run.output = new String(p.getInputStream().readAllBytes());
		run.code = p.waitFor();
		return run;
	}
}
