package com.velvetec.platform.logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.velvetec.internal.ContextProvider;
import com.velvetec.internal.LogEntry;
import com.velvetec.internal.LogFileUtils;
import com.velvetec.internal.LogHandle;
import com.velvetec.internal.ShiftDecodeState;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class CoreLogger implements ICoreLogger {
	private static int decodeCounter;
	private static int decodeIncrement = 1;
	private static int branchCounter;
	private static int decodeKey = 1427769644;
	private static int branchIncrement = 1;
	private WorkContinuation continuation;
	private WeakReference<LogHandle> handleRef;
	private Object lock = new Object();
	private String suffix;
	private boolean encrypted;
	private boolean workEnabled;
	private String logFileName;
	private WeakReference<LogListener> listenerRef;

	public CoreLogger(String suffix, boolean encrypted, boolean unusedFlag) {
		this.suffix = suffix;
		this.encrypted = encrypted;
		workEnabled = false;

		if (encrypted) {
			StringBuilder builder = new StringBuilder("geocomplylog_core_").append(suffix);
			int length = 2 - TextUtils.getOffsetBefore("", 0);
			long cpuTime = android.os.Process.getElapsedCpuTime();
			int offset = 112 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
			float complexValue = TypedValue.complexToFloat(0);
			int rotation = 1 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
			Object[] decoded = new Object[1];
			decodeString("\u000e\ufff2", length, offset, rotation, true, decoded);
			logFileName = builder.append(((String) decoded[0]).intern()).toString();
		} else {
			StringBuilder builder = new StringBuilder("geocomplylog_core_").append(suffix);
			int length = 2 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int offset = TextUtils.indexOf("", '0', 0) + 118;
			int rotation = TextUtils.lastIndexOf("", '0') + 3;
			Object[] decoded = new Object[1];
			decodeString("\ufff9\b", length, offset, rotation, true, decoded);
			logFileName = builder.append(((String) decoded[0]).intern()).toString();
		}

		listenerRef = null;
	}

	/**
	 * Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
	 */
	private static void decodeString(String encoded, int length, int offset, int rotation, boolean reverse, Object[] out) {
		Object source = encoded;
		int counter = decodeIncrement + 1;
		decodeCounter = counter % 128;
		if (counter % 2 != 0) {
			int crash = 28 / 0;
			if (encoded != null) {
				source = encoded.toCharArray();
				decodeCounter = (decodeIncrement + 5) % 128;
			}
		} else if (encoded != null) {
			source = encoded.toCharArray();
			decodeCounter = (decodeIncrement + 5) % 128;
		}
		char[] chars = (char[]) source;
		ShiftDecodeState state = new ShiftDecodeState();
		char[] result = new char[length];
		for (state.index = 0; state.index < length; state.index++) {
			result[state.index] = (char) ((state.current = chars[state.index]) + offset);
			result[state.index] = (char) (result[state.index] - (int) (decodeKey ^ 0x86d9880a551a0932L));
		}
		if (rotation > 0) {
			state.rotation = rotation;
			char[] copy = new char[length];
			System.arraycopy(result, 0, copy, 0, length);
			int shift = state.rotation;
			System.arraycopy(copy, 0, result, length - shift, shift);
			int start = state.rotation;
			System.arraycopy(copy, start, result, 0, length - start);
		}
		if (reverse) {
			decodeCounter = (decodeIncrement + 87) % 128;
			char[] reversed = new char[length];
			for (state.index = 0; state.index < length; state.index++) {
				decodeCounter = (decodeIncrement + 81) % 128;
				reversed[state.index] = result[length - state.index - 1];
			}
			result = reversed;
		}
		out[0] = new String(result);
	}

	private void enqueue(String fileName, LogEntry entry, boolean encrypted) {
		OneTimeWorkRequest request = LoggerWorker.createWorkRequest(fileName, new String[] { entry.format() }, encrypted);
		synchronized (lock) {
			WorkContinuation current = this.continuation;
			if (current == null) {
				if (ContextProvider.getContext() != null) {
					this.continuation = WorkManager.getInstance(ContextProvider.getContext()).beginWith(request);
				}
			} else {
				this.continuation = current.then(request);
			}
			if (this.continuation != null) {
				this.continuation.enqueue();
			}
		}
	}

	@Override
	public final synchronized void log(String category, String subCategory, ICoreLogger.LogType type, String message) {
		if (message == null) {
			int counter = branchCounter + 13;
			branchIncrement = counter % 128;
			if (counter % 2 == 0) {
				message = "";
				try {
					int crash = 50 / 0;
				} catch (Throwable e) {
					throw e;
				}
			} else {
				message = "";
			}
		}
		switch (type) {
			case INFO:
				if ((LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
					LogHandle handle = (LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387,
							(int) System.currentTimeMillis());
				}
				break;
			case WARNING:
				if ((LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
					LogHandle handle = (LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387,
							(int) System.currentTimeMillis());
				}
				branchCounter = (branchIncrement + 9) % 128;
				break;
			case ERROR:
				if ((LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
					LogHandle handle = (LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387,
							(int) System.currentTimeMillis());
				}
				break;
			case EXCEPTION:
				if ((LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
					int counter = branchIncrement + 37;
					branchCounter = counter % 128;
					if (counter % 2 == 0) {
						LogHandle handle = (LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387,
								(int) System.currentTimeMillis());
						break;
					}
					LogHandle handle = (LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387,
							(int) System.currentTimeMillis());
					try {
						throw null;
					} catch (Throwable e) {
						throw e;
					}
				}
				break;
			case CRITICAL:
				if ((LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
					LogHandle handle = (LogHandle) PlatformLogger.dispatch(new Object[0], -243435387, 243435387,
							(int) System.currentTimeMillis());
				}
				break;
			default:
				break;
		}

		LogEntry.Builder builder = new LogEntry
				.Builder()
				.setTimestamp(Long.valueOf(System.currentTimeMillis()))
				.setCategory(category)
				.setSubCategory(subCategory)
				.setType(type.getCode())
				.setMessage(message);
		LogEntry entry = new LogEntry(builder);
		if (workEnabled) {
			enqueue(logFileName, entry, encrypted);
			branchCounter = (branchIncrement + 105) % 128;
		}

		Reference<LogListener> ref = this.listenerRef;
		if (ref != null && ref.get() != null) {
			this.listenerRef.get().onLog(entry);
		}
	}

	public final synchronized void reset() {
		int counter = branchCounter = (branchIncrement + 69) % 128;
		listenerRef = null;
		handleRef = null;
		branchIncrement = (counter + 39) % 128;
	}

	public final LogHandle getHandle() {
		branchCounter = ((branchIncrement = (branchCounter + 111) % 128) + 3) % 128;
		return null;
	}

	@Override
	public final synchronized void flush() {
		branchCounter = (branchIncrement + 71) % 128;
		deleteLogFile(logFileName);
		int counter = branchCounter + 75;
		branchIncrement = counter % 128;
		if (counter % 2 == 0) {
			try {
				int crash = 27 / 0;
				return;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	private static void deleteLogFile(String fileName) {
		branchIncrement = (branchCounter + 19) % 128;
		Context context = ContextProvider.getContext();
		if (context != null) {
			int counter = branchIncrement + 63;
			branchCounter = counter % 128;
			if (counter % 2 != 0) {
				LogFileUtils.deleteFile(context, fileName);
				int crash = 73 / 0;
			} else {
				LogFileUtils.deleteFile(context, fileName);
			}
		}
		branchCounter = (branchIncrement + 61) % 128;
	}

	public final synchronized void setListener(LogListener listener) {
		try {
			int counter = branchCounter + 65;
			branchIncrement = counter % 128;
			Throwable error;
			if (counter % 2 != 0) {
				if (listener != null) {
					listenerRef = new WeakReference<>(listener);
				}
				int next = branchIncrement + 11;
				branchCounter = next % 128;
				if (next % 2 == 0) {
					return;
				}
				try {
					throw null;
				} catch (Throwable caught) {
					error = caught;
				}
			} else {
				try {
					throw null;
				} catch (Throwable caught) {
					error = caught;
				}
			}
			throw error;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
