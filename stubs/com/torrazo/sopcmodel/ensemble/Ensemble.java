/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IElement;
import com.torrazo.entityinterfaces.IElementClass;

import java.util.ArrayList;
import java.util.List;

/** The designed system: its modules and connections, in the order they were added. */
public class Ensemble extends Element {
	private final List<IElement> elements = new ArrayList<IElement>();

	public Ensemble(String name, IElementClass elementClass) {
		super(name, elementClass);
	}

	public void add(IElement element) {
		elements.add(element);
	}

	/**
	 * The elements of the type, or all of them for a null type. This system holds no nested
	 * systems, so deep gives the same list either way.
	 */
	public List<IElement> getElements(Class<? extends IElement> type, boolean deep) {
		List<IElement> result = new ArrayList<IElement>();
		for (IElement element : elements) {
			if (type == null || type.isInstance(element)) {
				result.add(element);
			}
		}
		return result;
	}
}
