/* Stand-in for the host's com.torrazo.utilities library: only what the reports call. */
package com.torrazo.utilities.altNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A node of an XML tree. The type is 1 for an attribute, 2 for an element, 3 for a comment and
 * 11 for text; an element's attributes are among its children.
 */
public class AltNode {
	public String name;
	public String value;
	public int type;
	public List<AltNode> children = new ArrayList<AltNode>();

	public AltNode(String name, String value, int type) {
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public void addChild(AltNode child) {
		children.add(child);
	}

	public void addChild(AltNode child, int index) {
		children.add(index, child);
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** Builds a tree below a root: a section is an element that further nodes go into until it ends. */
	public static class Builder {
		private final Stack<AltNode> sections = new Stack<AltNode>();

		public Builder(AltNode root) {
			sections.push(root);
		}

		public AltNode getCurrentNode() {
			return sections.peek();
		}

		public void addChild(AltNode child) {
			getCurrentNode().addChild(child);
		}

		public void addAssignment(String name, String value) {
			addChild(new AltNode(name, value, 1));
		}

		public void addComment(String text) {
			addChild(new AltNode(null, text, 3));
		}

		public void addXMLText(String text) {
			addChild(new AltNode(null, text, 11));
		}

		public void beginSection(String name) {
			AltNode section = new AltNode(name, "", 2);
			addChild(section);
			sections.push(section);
		}

		public void endSection() {
			sections.pop();
		}
	}
}
