/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.entityinterfaces.message;

/** From the least to the most severe. */
public enum EMessageLevel {
	Info, Warning, Error
}
