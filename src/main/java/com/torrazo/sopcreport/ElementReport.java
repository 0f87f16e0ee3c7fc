package com.torrazo.sopcreport;

import com.torrazo.entityinterfaces.IElement;
import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.sopcmodel.util.Version;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import smirnoff.XMLElementListType;
import smirnoff.XMLElementName;

/**
 * What the report holds of every element: its name, the kind and version of its element class,
 * and its parameters and assignments.
 */
public class ElementReport extends Visitable {
	@XMLElementName(value="name")
	public String name;
	@XMLElementName(value="kind")
	public String kind;
	@XMLElementName(value="version")
	public String version;
	@XMLElementListType(value={ParameterReport.class})
	@XMLElementName(value="parameter")
	public List<ParameterReport> parameters = new ArrayList<ParameterReport>();
	@XMLElementListType(value={AssignmentReport.class})
	@XMLElementName(value="assignment")
	public List<AssignmentReport> assignments = new ArrayList<AssignmentReport>();

	/**
	 * An element without a class leaves kind and version null.
	 */
	protected void fill(IElement element) {
		name = element.getName();
		IElementClass ec = element.getElementClass();
		if (ec != null) {
			kind = ec.getName();
			version = Version.toString(ec.getVersion());
		}
		for (Map.Entry<String, String> e : element.getParameters().entrySet()) {
			parameters.add(ParameterReport.create(e.getKey(), e.getValue()));
		}
		for (Map.Entry<String, String> e : element.getAssignments().entrySet()) {
			assignments.add(AssignmentReport.create(e.getKey(), e.getValue()));
		}
	}

	public String getName() {
		return name;
	}

	public String getKind() {
		return kind;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * The value of the named parameter, or null when there is none.
	 */
	public String getValue(String parameterName) {
		for (ParameterReport pr : parameters) {
			if (pr.name.equals(parameterName)) {
				return pr.value;
			}
		}
		return null;
	}

	/**
	 * The value of the named assignment, or null when there is none.
	 */
	public String getAssignment(String assignmentName) {
		for (AssignmentReport ar : assignments) {
			if (ar.name.equals(assignmentName)) {
				return ar.value;
			}
		}
		return null;
	}

}
