/*
 * Renders an ensemble report as SystemC C++ source. A visit over the report tree declares one
 * member for the ensemble and one per module, builds their constructor initializers, and collects
 * connection calls and parameter assignments in maps keyed by module name; currentModule carries
 * the owning module from a module visit to the parameter visits after it. createOutput then merges
 * both maps in sorted key order into the constructor body, fills the program template and caches
 * the text, and writeOutput saves it to a .cpp file.
 */
package com.torrazo.sopcreport.renderer;

import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcreport.AssignmentReport;
import com.torrazo.sopcreport.ConnectionPointReport;
import com.torrazo.sopcreport.ConnectionReport;
import com.torrazo.sopcreport.EnsembleReport;
import com.torrazo.sopcreport.ModuleReport;
import com.torrazo.sopcreport.ParameterReport;
import com.torrazo.sopcreport.PluginReport;
import com.torrazo.sopcreport.PortReport;
import com.torrazo.sopcreport.VisitRendering;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

public class GenerateSystemC extends VisitRendering 
{
	private EnsembleReport ensemble = null;
	/**
	 * Multimaps from module name to statement lines: connections are keyed by their start module,
	 * parameter assignments by the module current when the parameter was visited.
	 */
	HashMap<String, Vector<String>> paramSettings = new HashMap<String, Vector<String>>();
	HashMap<String, Vector<String>> connections = new HashMap<String, Vector<String>>();

	private static final String indentUnit = "    ";
	/**
	 * indent[n] is n copies of the four-space unit, for n from 0 to 4.
	 */
	private static final String[] indent = new String[]{"", indentUnit, indentUnit + indentUnit, 
		indentUnit + indentUnit + indentUnit, indentUnit + indentUnit + indentUnit + indentUnit};	
	/**
	 * MessageFormat pattern: {0} is the ensemble name, {1} the module initializers, {2} the member
	 * declarations and {3} the constructor body; quoted braces come out as literal C++ braces.
	 */
	private static final String program =

		"#include \"systemc.h\"\n" +
		"#include \"altera_sopc.h\"\n" +
		"using namespace std;\n" +
		"using namespace altera_sopc;\n" +
		"using namespace altera_lib;\n\n" +
		"SC_MODULE(sysc_sopc) '{'\n" +
	"{2}\n" +
		indent[1] + "SC_CTOR(sysc_sopc) : {0}(\"{0}\"){1}\n" +
		indent[1] + "'{'\n" +
		"{3}" +
		indent[1] + "'}'\n" +
		"'}'\n" +
		"int sc_main(int arg, char ** argv) '{'" +
		indent[1] + "sysc_sopc sys(\"opc_system\");\n" +
		indent[1] + "string sopc = sys.{0}.make_sopc_content();\n" +
		indent[1] + "cout << sopc; " +
		"'}'\n";
	
	private String currentModule = null;

	private String result = null;
	private String memberDecl = "";
	private String memberInit = "";

	private GenerateSystemC(Ensemble ens)
	{
		ensemble = EnsembleReport.create(ens);
	}
	/**
	 * Appends text under index, creating the list on the first use of that key; duplicate texts
	 * are kept.
	 */
	private static void insert(HashMap<String, Vector<String>> list, String index, String text)
	{
		Vector<String> texts = list.get(index);
		if (texts == null)
		{
			texts = new Vector<String>();
			list.put(index, texts);
		}
		texts.add(text);
	}	

	public static void dump(Ensemble ens)
	{
		GenerateSystemC dumper = new GenerateSystemC(ens);
		// The name is a relative path, so the file is written to the working directory; the
		// returned text is discarded.
		dumper.writeOutput(null);
	}
	/**
	 * Generate output to the named destination
	 * @param fileName or null to use default (ensemble name+".cpp")
	 */
	private String writeOutput(String fileName)
	{
		if (fileName == null)
			fileName = ensemble.getName();
				
		// Output is built and cached before the file is opened, so a write failure leaves result
		// set and only the return value becomes null.
		String outStr = createOutput();
				
		try
		{
			File fout = new File(fileName + ".cpp");
			PrintWriter prout = new PrintWriter(fout);
			prout.write(outStr);
			prout.flush();
			prout.close();
		}
		catch (IOException ioex)
		{
			outStr = null;
		}
		return outStr;
	}
	
	/**
	 * Sorts a copy alphabetically before joining, so one module's statements come out in text
	 * order rather than visit order.
	 */
	private static String concat(Vector<String> list)
	{
		String[] s = list.toArray(new String[0]);
		String result = "";
		Arrays.sort(s);
		for (String ss: s)
			result = result + ss;
		return result;
	}

	private String createOutput()
	{
		if (result == null) 
		{
			// Any exception from the visit is discarded, keeping whatever the handlers gathered
			// before it.
			try {ensemble.acceptVisit("", this);} catch (Exception ex) {}

			String ctorBody = "";

			String[] connSet = connections.keySet().toArray(new String[0]);
			String[] parmSet = paramSettings.keySet().toArray(new String[0]);
			Arrays.sort(connSet);
			Arrays.sort(parmSet);
			int iConn = 0;
			int iParm = 0;
			boolean haveConn;
			// Merge connections and parameter settings, ordered by module name
			while ((haveConn = iConn < connSet.length) | iParm < parmSet.length)
			{
				boolean doConn;
				boolean doParm;
				boolean haveBoth = haveConn && iParm < parmSet.length;
				// Example: connections for a and c, parameters for a and b. The first pass finds a
				// equal to a and emits both of a's groups; the second finds c after b and emits
				// only b's parameters; the third has no parameters left and emits c's connections.
				// Each pass starts with a blank line.
				doConn = haveConn && (!haveBoth || connSet[iConn].compareTo(parmSet[iParm]) <= 0);
				doParm = iParm < parmSet.length && (!haveBoth || connSet[iConn].compareTo(parmSet[iParm]) >= 0);
				ctorBody = ctorBody + "\n";
				if (doConn)
					ctorBody = ctorBody + concat(connections.get(connSet[iConn++]));
				if (doParm)
					ctorBody = ctorBody + concat(paramSettings.get(parmSet[iParm++]));
			}
			result = MessageFormat.format(program, ensemble.getName(), memberInit, memberDecl, ctorBody);
		}
		return result;
	}

	@Override
	public boolean preVisit(Object report, String elName)
	{
		// Throws for any report type without a specific overload.
		throw new RuntimeException("Object not handled: " + report.getClass().getName());
	}

	/**
	 * Longest slice of an escaped parameter value put into one C string literal.
	 */
	private static final int CHUNK = 100;
	@Override
	public boolean preVisit(ConnectionPointReport report, String elName)
	{
		return false;
	}

	@Override
	public boolean preVisit(ConnectionReport report, String elName)
	{
		String connText = indent[2] + report.startModule + "." + report.startConnectionPoint +
			"(" + report.endModule + "." + report.endConnectionPoint;
		
		String addr = null;
		String arb  = null;
		String irq  = null;
		// The connection's parameters are read here; if a name repeats, its last value wins.
		for (ParameterReport parm: report.parameters)
		{
			if (parm.getName().equals("baseAddress"))
				addr = parm.getValue();
			else if (parm.getName().equals("arbitrationPriority"))
				arb = parm.getValue();
			else if (parm.getName().equals("irqNumber"))
				irq = parm.getValue();
		}
		
		// An interrupt number takes precedence: when it is set, the base address and arbitration
		// priority are left out.
		if (irq != null)
			connText = connText + ", " + irq;
		else if (addr != null)
			connText = connText + ", " + addr + ", " + arb;
		
		connText = connText + ");\n";
		insert(connections, report.startModule, connText);
		return false;
	}

	@Override
	public boolean preVisit(EnsembleReport report, String elName)
	{
		// Parameters visited before any module are keyed under the ensemble's name.
		currentModule = report.getName();
		memberDecl = memberDecl +
			indent[1] + "altera_sopc_ensemble " + report.getName() + ";\n";
		return true;
	}

	@Override
	public boolean preVisit(AssignmentReport report, String elName)
	{
		return false;
	}

	@Override
	public boolean preVisit(ModuleReport report, String elName)
	{
		// Parameters visited from here on belong to this module until the next module visit.
		currentModule = report.getName();
		memberDecl = memberDecl +
			indent[1] + report.getKind() + " " + report.getName() + ";\n";
		// Each entry starts with ",\n" because it continues the initializer list after the
		// ensemble member's own initializer. Every module gets a pointer to the ensemble member,
		// which is declared under the ensemble's name.
		memberInit = memberInit + ",\n" + indent[2] + 
			report.getName() +
			"(\"" + report.getName() + "\", &" + ensemble.getName() + ")";
		return true;
	}

	@Override
	public boolean preVisit(ParameterReport report, String elName)
	{
		String val = report.getValue();
		// Backslashes are escaped first so the backslashes added for quotes and newlines are not
		// doubled; the regex replacement needs eight backslashes to produce two.
		val = val.replaceAll("\\\\", "\\\\\\\\");
		val = val.replaceAll("\"", "\\\\\"");
		val = val.replaceAll("\n", "\\\\n");
		String v2 = "";
		int vLen = val.length();
		int nPos;		
		int scanPos = 0;
		// Split long values into several C string literals, preferably after a newline
		do
		{
			nPos = val.indexOf("\\n", scanPos);
			// The tail stays whole when at most CHUNK + 5 characters remain, so no tiny last
			// literal appears. Example: 300 characters without newlines split at 100 and 200, and
			// the last 100 stay whole; an empty value gives one empty literal.
			if (vLen - scanPos <= CHUNK + 5)
			{
				v2 += val.substring(scanPos);
				scanPos = vLen;
			}
			else if (nPos > 0 && nPos - scanPos <= CHUNK)
			{
				// Ends the slice just after an escaped newline within CHUNK characters, then
				// closes the literal and reopens it on an indented line; the C compiler joins
				// adjacent literals.
				v2 += val.substring(scanPos, nPos + 2) + "\"\n" + indent[3] + "\"";
				scanPos = nPos + 2;
			}
			else
			{
				// A chunk never ends inside an escape: after an odd run of backslashes the last one
				// moves to the next chunk, with the character it escapes.
				int end = scanPos + CHUNK;
				int run = 0;
				while (end - run > scanPos && val.charAt(end - run - 1) == '\\')
					run++;
				// Example: two backslashes before the cut form one escaped backslash, so end
				// stays; a single one gives run 1 and end moves back one.
				end -= run % 2;
				v2 += val.substring(scanPos, end) + "\"\n" + indent[3] + "\"";
				scanPos = end;
			}
		} while (scanPos < vLen);

		String paramSetting = indent[2] + currentModule + "." + report.getName()
			+ ".value = \"" + v2 + "\";\n";
		insert(paramSettings, currentModule, paramSetting);
		return false;
	}

	@Override
	public boolean preVisit(PluginReport report, String elName)
	{
		return false;
	}

	@Override
	public boolean preVisit(PortReport report, String elName)
	{
		return false;
	}

	@Override
	public void postVisit(Object report, String elName)
	{
	}
}
