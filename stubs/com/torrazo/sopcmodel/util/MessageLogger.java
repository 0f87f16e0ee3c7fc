/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopcmodel.util;

import com.torrazo.entityinterfaces.message.EMessageLevel;
import com.torrazo.entityinterfaces.message.IMessage;

import java.util.ArrayList;
import java.util.List;

/** The messages of a generation, in the order they were logged. */
public class MessageLogger {
	private final List<IMessage> messages = new ArrayList<IMessage>();

	public void log(EMessageLevel level, String text) {
		messages.add(new IMessage() {
			public EMessageLevel getLevel() {
				return level;
			}

			public String getProblemDescription() {
				return text;
			}
		});
	}

	public List<IMessage> getMessages() {
		return messages;
	}
}
