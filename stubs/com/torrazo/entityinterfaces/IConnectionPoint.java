/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.entityinterfaces;

import java.util.Collection;

public interface IConnectionPoint extends IElement {
	IModule getModule();
	Collection<IPort> getPorts();
}
