/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.entityinterfaces.message;

public interface IMessage {
	EMessageLevel getLevel();
	String getProblemDescription();
}
