/* Stand-in for the host's com.torrazo.utilities library: only what the reports call. */
package com.torrazo.utilities.altNode;

import java.util.ArrayList;
import java.util.List;

public class AltNodeXML {

	/**
	 * The tree as an XML document, one node a line, indented by depth. An element whose only
	 * content is text has it between its tags, so no whitespace is added to a value.
	 */
	public static String toXmlString(AltNode root) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		write(sb, root, "");
		return sb.toString();
	}

	private static void write(StringBuilder sb, AltNode node, String indent) {
		if (node.type == 3) {
			sb.append(indent).append("<!--").append(node.value).append("-->\n");
			return;
		}
		if (node.type == 11) {
			sb.append(indent).append(escape(node.value)).append('\n');
			return;
		}
		sb.append(indent).append('<').append(node.name);
		List<AltNode> content = new ArrayList<AltNode>();
		for (AltNode child : node.children) {
			if (child.type == 1) {
				sb.append(' ').append(child.name).append("=\"").append(escape(child.value)).append('"');
			} else {
				content.add(child);
			}
		}
		if (content.isEmpty()) {
			sb.append("/>\n");
		} else if (content.size() == 1 && content.get(0).type == 11) {
			sb.append('>').append(escape(content.get(0).value)).append("</").append(node.name).append(">\n");
		} else {
			sb.append(">\n");
			for (AltNode child : content) {
				write(sb, child, indent + "  ");
			}
			sb.append(indent).append("</").append(node.name).append(">\n");
		}
	}

	/** Markup characters and all beyond ASCII become character references. */
	private static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		s.codePoints().forEach(c -> {
			if (c == '&' || c == '<' || c == '>' || c == '"' || c > 126) {
				sb.append("&#").append(c).append(';');
			} else {
				sb.appendCodePoint(c);
			}
		});
		return sb.toString();
	}
}
