package com.velvetec.platform.logger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velvetec.internal.ContextProvider;
import com.velvetec.internal.LogCrypter;
import com.velvetec.internal.LogFileUtils;
import androidx.work.Data;
import androidx.work.WorkerParameters;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;

/**
 * Worker for writing log files in the background.
 */

public class LoggerWorker extends Worker {

	/**
	 * Constructor.
	 *
	 * @param context    Hold the runtime environment
	 * @param parameters additional configurations
	 */

	public LoggerWorker(
			@NonNull final Context context,
			@NonNull final WorkerParameters parameters) {
		super(context, parameters);
	}

	/**
	 * Always reports success. Any write error is caught and only logged, so this work is never
	 * marked failed.
	 */
	@NonNull
	@Override
	public Result doWork() {
		final Data inputData = getInputData();
		try {
			final String logFileName = inputData.getString(KEY_LOG_FILE_NAME);
			final String[] logs = inputData.getStringArray(KEY_LOGS);

			// Missing flags fall back to appending and to plain text.
			final boolean append = inputData.getBoolean(KEY_IS_APPEND, true);
			final boolean encrypted = inputData.getBoolean(KEY_IS_ENCRYPTED, false);
			final Context context = ContextProvider.getContext();

			// Only the encrypted writer receives the append flag. Plain lines are written without
			// it.
			if (encrypted) {
				LogCrypter.getInstance(context).appendLog(context, logFileName, append, logs);
			} else {
				LogFileUtils.writeLines(context, logFileName, logs);
			}
		} catch (final Exception exception) {
			PlatformLogger.logException(exception, WRITE_ERROR_MESSAGE);

		}
		return Result.success();

	}

	/**
	 * Create one time work request.
	 *
	 * @param logFileName pass the log_file_name
	 * @param logs        pass the logs that put to the the list
	 * @param encrypted   whether the logs are written encrypted
	 * @return object to be put into worker queue
	 */
	public static OneTimeWorkRequest createWorkRequest(final String logFileName,
															 final String[] logs,
															 final boolean encrypted) {
		// Requests built here always ask to append and carry exactly the given lines.
		final Data.Builder data = new Data.Builder()
				  .putString(KEY_LOG_FILE_NAME, logFileName)
				  .putStringArray(KEY_LOGS, logs)
				  .putBoolean(KEY_IS_APPEND, Boolean.TRUE)
				  .putBoolean(KEY_IS_ENCRYPTED, encrypted);

		return new OneTimeWorkRequest.Builder(LoggerWorker.class)
				  .setInputData(data.build()).build();
	}

	/**
	 * doWork reads the data back with these same keys. A key changed on one side leaves the other
	 * side reading defaults or null.
	 */
	private static final String KEY_LOG_FILE_NAME = "log_file_name_key";
	private static final String KEY_LOGS = "logs_key";
	private static final String KEY_IS_APPEND = "is_append_key";
	private static final String KEY_IS_ENCRYPTED = "is_encrypted_key";
	private static final String WRITE_ERROR_MESSAGE = "An error occurred while writing logs to file";
}
