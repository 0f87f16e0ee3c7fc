package com.torrazo.sopcreport.renderer;

import com.torrazo.utilities.altNode.AltNode;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Class with various static methods for XML creation, etc.
 */
public class XMLutil
{
	/** Schema (file) name definition - default (always generated) */
	public static final String defaultSchemaName = "sopcbuilder_complete";
	/** Schema (file) name definition - talkback */
	public static final String talkbackSchemaName = "sopcbuilder_talkback";
	/** Element name of root (i.e. beginning of the file in question) */
	public static final String rootElementName = "system";

	/** Root and suffix used to build schema URIs */
	public static final String schemaUriRoot = "http://www.schemas.example/sopc";
	public static final String schemaSuffix = "xsd";
	
	/** m/c readable indication of version */
	public static final String versReleasedToQuartus = "sopcbuilder_schema_2008-08-05";
	/** Element we use to get the data element to carry string above */
	public static final String versElementName = "SchemaVersion";

	/**
	 * The leaf name is joined to schemaUriRoot with a single '/'. schemaSuffix is not appended.
	 */
	public static String buildSchemaURI(String leafName)
	{
		return schemaUriRoot + "/" + leafName;
	}

	/* 
	 * Per-schema settings, keyed by schema name.
	 * schemaExtras holds extra element definitions in the notation
	 * understood by parseAuxData.
	 */
	static HashMap<String, String> schemata = new HashMap<String, String>();
	static 
	{	
		schemata.put(defaultSchemaName, "");
		schemata.put(talkbackSchemaName, "connection,ConnectionReport,interruptNumber,baseAddress");
	} 	
	static HashMap<String, String> schemaExtras = new HashMap<String, String>();
	/**
	 * In the talkback entry, "message" has no type, so it becomes a complex type with 0 to
	 * unbounded occurrences and string attributes level and text. "creation#0-1" becomes a
	 * dateTime data element with minOccurs 0 and maxOccurs 1.
	 */
	static
	{
		schemaExtras.put(talkbackSchemaName, "message,level=xsd:string,text=xsd:string;creation#0-1=xsd:dateTime");
	}
	private XMLutil()
	{
		// All static class (namespace)
	}

	/*  <xsd:element name="module">
    	<xsd:complexType>
      		<xsd:sequence>
        		<xsd:element name="vendor" type="xsd:string"/>
      		</xsd:sequence>
			<xsd:attribute name="kind" type="xsd:string"/>
		</xsd:complexType>
	</xsd:element>
*/
	/**
	 * Function to take non-standard definition string and return it
	 * as a list of AltNodes (supplying as many as necessary for the definition)
	 * 
	 * Outer elements are separated by ';'. Each has the form
	 * {@code name#min-max=type,attr=type,.../inner=type/...}, where the
	 * cardinality and type are optional. Without a type, the element is a
	 * complex type holding the attributes and inner elements (default 0 to
	 * unbounded occurrences); with a type, it is a data element
	 * (default exactly one) and may have no attributes or inner elements.
	 * @param auxDefn String definition to parse
	 * @return {@code List<AltNode>} where the list contains one node for each outer element
	 */
	public static List<AltNode> parseAuxData(String auxDefn)
	{
		Vector<AltNode> result = new Vector<AltNode>();
		
		// The split order fixes the syntax: ';' between outer elements, then '/' before inner
		// elements, ',' before attributes, '=' before a type and '#' before a cardinality. Because
		// of this, the cardinality must come before the type.
		String[] elements = auxDefn.split(";");
		
		for (String el: elements)
		{			
			// First, look for inner elements (separated by slashes)
			String[] elList = el.split("/");
			
			// Put elements in the result list.		
	        // cut off first bit = outer element - either a simple type (xsd:string) or complex (element list is inner)
			String[] elAttr = elList[0].split(",");
			String[] elDecl = elAttr[0].split("=");
			String[] elCard = elDecl[0].split("#");
			AltNode elDefn = new AltNode("xsd:element", "", 2);
			result.add(elDefn);
			elDefn.addChild(new AltNode("name", elCard[0].trim(), 1));

			// Optional cardinality
			int min = -1, max = -1; // flag as not specified.
			if (elCard.length > 1)
			{
				String[] bounds = elCard[1].split("-");
				// A single bound such as name#2 sets both min and max to 2. Non-numeric bounds
				// make parseInt throw NumberFormatException.
				min = max = Integer.parseInt(bounds[0]);
				if (bounds.length > 1)
					max = Integer.parseInt(bounds[1]);
			}
			
			// Case by case
			switch (elDecl.length)
			{
			// No '=' on the outer element means a complex type.
			case 1:	
				AltNode elType = new AltNode("xsd:complexType", "", 2);
				elDefn.addChild(elType);
				if (min >= 0)
				{
					elDefn.addChild(new AltNode("minOccurs", "" + min, 1));
					elDefn.addChild(new AltNode("maxOccurs", "" + max, 1));
				}
				else
				{
					elDefn.addChild(new AltNode("minOccurs", "" + 0, 1));
					elDefn.addChild(new AltNode("maxOccurs", "unbounded", 1));
				}
				if (elList.length > 1)
				{
					// There are inner elements 
					AltNode seq = new AltNode("xsd:sequence", "", 2);
					elType.addChild(seq);
					for (int i = 1; i < elList.length; ++i)
					{
						String[] innerDecl = elList[i].split("=");
						// Inner elements take only name=type. No cardinality is parsed, so a '#'
						// stays part of the name.
						if (innerDecl.length != 2)
							throw new RuntimeException("Bad inner element declaration: " + elList[i]);
						AltNode inner = new AltNode("xsd:element", "", 2);
						seq.addChild(inner);
						inner.addChild(new AltNode("name", innerDecl[0].trim(), 1));
						inner.addChild(new AltNode("type", innerDecl[1].trim(), 1));
						// Inner elements of an xsd: type occur exactly once. Any other type is
						// treated as 0 to unbounded.
						if (innerDecl[1].startsWith("xsd:"))
						{
							inner.addChild(new AltNode("minOccurs", "" + 1, 1));
							inner.addChild(new AltNode("maxOccurs", "" + 1, 1));
						}
						else
						{
							inner.addChild(new AltNode("minOccurs", "" + 0, 1));
							inner.addChild(new AltNode("maxOccurs", "unbounded", 1));
						}
						// We don't add any extra bits for any more internal elements (ones that aren't a simple type)
					}
				}
				// Add attributes to the outer declaration - these are all "inner" to the complex type.
				for (int i = 1; i < elAttr.length; ++i)
				{
					String[] attrDecl = elAttr[i].split("=");
					if (attrDecl.length != 2)
						throw new RuntimeException("Bad attribute declaration: " + elAttr[i]);
					AltNode attr = new AltNode("xsd:attribute", "", 2);
					elType.addChild(attr);
					attr.addChild(new AltNode("name", attrDecl[0].trim(), 1));
					attr.addChild(new AltNode("type", attrDecl[1].trim(), 1));
				}
				break;
			case 2:
				if (elAttr.length > 1)
					throw new RuntimeException("Can't put attribute on data element: " + elList[0]);
				if (elList.length > 1)
					throw new RuntimeException("Can't put inner element inn data element: " + el);
				
				// Attach type specifier to outer one
				elDefn.addChild(new AltNode("type", elDecl[1].trim(), 1));
				if (min >= 0)
				{
					elDefn.addChild(new AltNode("minOccurs", "" + min, 1));
				
					elDefn.addChild(new AltNode("maxOccurs", "" + max, 1));
				}
				else
				{
					// A data element with no stated cardinality occurs exactly once.
					int m = 1;
					elDefn.addChild(new AltNode("minOccurs", "" + m, 1));
					elDefn.addChild(new AltNode("maxOccurs", "" + m, 1));
				}
				break;
			default:
				throw new RuntimeException("Bad element decl: " + elAttr[0]);
			}
		}
		return result;
	}
	
	/**
	 * indent given string (including 1st line)
	 * function returns modified string
	 * @param s multi-line string to be indented
	 * @param indentation string to prefix on each line
	 * @return indented string (includes first line innit)
	 */
	static String indent(String s, String indentation)
	{
		StringBuilder result = new StringBuilder(s);
		// The loop walks backwards so that insertions do not shift positions still to be checked.
		// It starts at length-2, so a final trailing newline gets no indentation after it. For
		// example, "a\nb\n" with "  " gives "  a\n  b\n".
		for (int i = result.length() - 1; --i >= 0; )
			if (result.charAt(i) == '\n')
				result.insert(i + 1, indentation);
		return result.insert(0, indentation).toString();
	}
}
