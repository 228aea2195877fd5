/*
 * Packs tracking records into framed, compressed packets and saves them to the record store.
 * append frames each record with a two-byte length in the main buffer, writeBuffer holds the
 * session block separately, and buildPacket joins both, compresses them and prefixes a header
 * carrying a sequence number. A packet is sent when the buffer would overflow or on flush; about
 * every ten seconds a copy is also kept under TSBuffer in the common config, which
 * restoreFromStorage later moves into the store.
 */
package org.norrivia.ut.so;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.norrivia.ut.android.utils.Base64Utils;
import org.norrivia.ut.android.utils.IntUtils;
import org.norrivia.ut.android.utils.NDKUtils;
import org.norrivia.ut.android.utils.ShortUtils;
import org.norrivia.ut.android.utils.StringUtils;
import org.norrivia.ut.base.BaseComponent;
import org.norrivia.ut.so.config.ConfigStore;

public final class PacketBuffer extends BaseComponent {
	private static final byte[] nonce = new byte[12];
	/**
	 * Framed records waiting to be sent; append sends it first when a record would take it past
	 * 5120 bytes.
	 */
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream(5120);
	/**
	 * Current session block, placed ahead of the records in each packet.
	 */
	private ByteArrayOutputStream persistentBuffer = new ByteArrayOutputStream(2048);

	private int compressLevel = 7194;
	private long lastFlushTime = System.currentTimeMillis();
	private boolean recovered = false;
	/**
	 * Number for the next packet; read at construction, advanced and stored after each real send.
	 */
	private int sequence = 0;
	private int packetCount = 0;

	public PacketBuffer(Engine engine) {
		super(engine);

		ConfigStore configStore = ConfigHolder.INSTANCE.getCommonConfig(engine.getContext());

		if (configStore != null)
			this.sequence = configStore.getInt("RPSeq");
	}

	/**
	 * Moves a leftover snapshot into the record store with reason 3 and deletes it so it is not
	 * moved twice; called once per instance, from the first append after the engine has started.
	 */
	private synchronized void restoreFromStorage() {
		String record = "";

		ConfigStore configStore = ConfigHolder.INSTANCE.getCommonConfig(engine.getContext());

		if (configStore != null)
			record = configStore.getString("TSBuffer");

		if (!StringUtils.isEmpty(record))
			try {
				byte[] data = Base64Utils.decode(record.getBytes());
				if (data.length > 0) {
					this.engine.getStore().saveRecord(3, Base64Utils.encode(data));
					configStore.remove("TSBuffer");
					configStore.commit();

					Logger2.logWithLevel(2, "RecoverFromXMLBuffer",
							"Size:" + Integer.valueOf(data.length));
				}
			} catch (Exception ex) {

				ex.printStackTrace();
			}
	}

	/**
	 * Only writes while a session is active and the session JSON is not empty.
	 */
	final synchronized void flushSession() {
		if (this.engine.getSessionStore().isActive()) {
			String session = this.engine.getSettings().getSessionJson();
			if (!StringUtils.isEmpty(session)) {

				Logger2.logWithLevel(1, "SessionData", session);
				try {
					writeBuffer(session.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Replaces the session block with data. Records already buffered under an old block are first
	 * sent with reason 5 so they leave with the block they belong to; if that send fails nothing
	 * changes and false is returned.
	 */
	private synchronized boolean writeBuffer(byte[] data) {
		if (data != null && data.length > 0) {

			if (this.persistentBuffer.size() > 0) {

				if (this.buffer.size() > 0) {

					boolean written = true;
					if (!sendBuffered(5))
						return false;
					this.persistentBuffer.reset();
					try {
						this.persistentBuffer.write(data);
					} catch (IOException e) {
						e.printStackTrace();
						this.engine.getDispatcher().sendError(e);
						written = false;
					}
					this.buffer.reset();

					return written;
				}
				this.persistentBuffer.reset();

				try {
					this.persistentBuffer.write(data);
				} catch (IOException e) {
					e.printStackTrace();
					this.engine.getDispatcher().sendError(e);
					return false;
				}

				return true;
			}

			try {
				this.persistentBuffer.write(data);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				this.engine.getDispatcher().sendError(e);
			}
		}

		return false;
	}

	/**
	 * On success clears the buffer and drops the snapshot, whose contents are now in the store;
	 * when no packet can be built, nothing is cleared.
	 */
	public synchronized void flush(int reason) {
		if (sendBuffered(reason)) {
			this.buffer.reset();
			ConfigStore configStore = ConfigHolder.INSTANCE.getCommonConfig(engine.getContext());
			if (configStore != null) {
				configStore.remove("TSBuffer");
				configStore.commit();
			}

			Logger2.logWithLevel(2, "Flush", "Success");
		}
	}

	/**
	 * Example: with 5000 bytes buffered, a 200-byte record gives 5200, above 5120, so the buffer
	 * is sent and cleared first and the record starts a fresh one; if that send fails the record
	 * is appended anyway.
	 */
	synchronized void append(byte[] data) {

		if (data != null && data.length > 0) {
			short packetLength = (short) data.length;
			if (data.length + this.buffer.size() > 5120) {
				if (sendBuffered(5)) {
					this.buffer.reset();
					ConfigStore configStore = ConfigHolder.INSTANCE.getCommonConfig(engine.getContext());
					if (configStore != null) {
						configStore.remove("TSBuffer");
						configStore.commit();
					}

					this.engine.getProcessor().onBufferFull();
				}
			}

			byte[] seg = ShortUtils.toBytes(packetLength);

			if (this.buffer.size() == 0) {
				this.packetCount = 0;
			}
			this.buffer.write(seg, 0, 2);
			this.buffer.write(data, 0, data.length);
			this.packetCount++;

			if (this.engine.isStarted() && !this.recovered) {
				restoreFromStorage();
				this.recovered = true;
			}

			// Snapshot the pending packet to storage at most every 10 seconds.
			if (System.currentTimeMillis() - this.lastFlushTime > 10000L) {
				byte[] buffered = buildPacket(true);
				if (buffered != null && buffered.length > 0) {

					String record = Base64Utils.encode(buffered);

					if (!StringUtils.isEmpty(record)) {
						ConfigStore configStore = ConfigHolder.INSTANCE.getCommonConfig(engine.getContext());
						if (configStore != null) {
							configStore.putString("TSBuffer", record);
							configStore.commit();
						}
					}
				}

				this.lastFlushTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Saves one Base64 record with the given reason code; returns false when no packet could be
	 * built, so callers keep their buffers.
	 */
	private boolean sendBuffered(int reason) {
		boolean success = false;
		byte[] buffered = buildPacket(false);
		if (buffered != null && buffered.length > 0) {

			String record = Base64Utils.encode(buffered);
			if (!StringUtils.isEmpty(record)) {

				this.engine.getStore().saveRecord(reason, record);
				success = true;
			}
		}
		return success;
	}

	/**
	 * Returns null unless both the session block and the buffer hold data, or when compression
	 * fails. Raw body: two-byte session size, session block, then the framed records; a 100-byte
	 * session and 300 buffered bytes give a raw size of 402.
	 */
	private synchronized byte[] buildPacket(boolean peek) {
		byte[] result = null;

		short persistentSize = (short) this.persistentBuffer.size();
		short bufferSize = (short) this.buffer.size();
		if (persistentSize > 0 && bufferSize > 0) {
			ByteArrayOutputStream output = null;
			try {

				output = new ByteArrayOutputStream();

				output.write(ShortUtils.toBytes(persistentSize));

				output.write(this.persistentBuffer.toByteArray());

				output.write(this.buffer.toByteArray());
				short totalLength = (short) (persistentSize + bufferSize + 2);

				byte[] compressed = null;

				try {
					compressed = NDKUtils.Compress(output.toByteArray(), 0, totalLength, this.compressLevel);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (compressed != null) {

					output.reset();
					Logger2.logWithLevel(2, "RPSeq", Integer.valueOf(this.sequence));

					// A peek keeps the sequence number for the real send. A send saves the next one,
					// which the constructor reads back in a later run.
					byte[] seq = IntUtils.toBytes(this.sequence);
					if (!peek) {
						this.sequence++;
						ConfigStore configStore = ConfigHolder.INSTANCE.getCommonConfig(engine.getContext());
						if (configStore != null) {
							configStore.putString("RPSeq", String.valueOf(this.sequence));
							configStore.commit();
						}
					}

					// Header: sequence, compressed size, raw size, record count, zero-filled nonce.
					output.write(seq);

					output.write(ShortUtils.toBytes((short) compressed.length));

					output.write(ShortUtils.toBytes(totalLength));

					output.write(ShortUtils.toBytes((short) this.packetCount));

					output.write(nonce);

					output.write(compressed);

					result = output.toByteArray();
				}
			} catch (Exception e) {
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		}

		return result;
	}
}
