package org.norrivia.ut.so;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Writes each event as one packet into the PacketBuffer: time in ms, sequence, page, event id,
 * three values and the extra strings joined by ",", the fields separated by "||", UTF-8.
 */
public final class EventQueue {
	private final Engine engine;

	EventQueue(Engine engine) {
		this.engine = engine;
	}

	void add(Date time, int seq, String page, int eventId, String arg1, String arg2, String arg3, String[] args) {
		StringBuilder line = new StringBuilder();
		line.append(time.getTime()).append("||").append(seq).append("||").append(page).append("||").append(eventId)
				.append("||").append(arg1).append("||").append(arg2).append("||").append(arg3).append("||");
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				if (i > 0) {
					line.append(",");
				}
				line.append(args[i]);
			}
		}
		try {
			this.engine.getPacketBuffer().append(line.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
