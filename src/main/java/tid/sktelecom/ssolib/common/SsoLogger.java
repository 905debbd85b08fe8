/*
 * Static logging facade in which every public level method funnels into log. log does nothing when
 * buildType is "release" or loggingEnabled is false, and loggingEnabled starts false, so
 * setLoggingEnabled(true) must be called first. When stackDepth is positive, it prefixes the
 * message with the calling frame taken from the stack trace. It appends the message to a file on
 * external storage only when file logging is enabled and the tag equals
 * DefaultConstants.performanceTag. It then writes the message to logcat. All state is static and
 * shared by every caller.
 */
package tid.sktelecom.ssolib.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class SsoLogger {

    /**
     * Number of caller frames put in the prefix. With 1, only the immediate caller is shown. With
     * 0 or less there is no prefix and no file logging either, because the file branch sits inside
     * the stackDepth check.
     */
    private static int stackDepth = 1;// 로그에 찍히는 바로 윗단 호출의 위치를 알게 된다. if(stackDepth>0) 적용

    private static String logTag = "_SSOLib_"; // Common TAG

    private static FileHandler fileHandler;// 파일로그 Handler

    private static String performanceTag = "_SSO_PERFORMANCE_";

    private static boolean loggingEnabled;

    private static boolean fileLogEnabled;

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS: ", Locale.getDefault());

    /**
     * When null, the log file is named "_sso.log" inside the "ssolog" directory.
     */
    private static String userSuffix = null;// 로그 파일명 앞에 붙는 구분 정보, null 무시

    // "release"이면 모든 로그 출력을 막는다.
    private static String buildType = "production";

    public static String getTag() {
        return logTag;
    }

    public static boolean isFileLogEnabled() {
        if("release".equalsIgnoreCase(SsoLogger.buildType)) return false;
        return fileLogEnabled;
    }

    /**
     * Removes the same file that log appends to, only while file logging is enabled.
     */
    public static void deleteLogFile() {
        if("release".equalsIgnoreCase(SsoLogger.buildType)) return;
        if(isFileLogEnabled()) {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "ssolog" + File.separator
                    + ((userSuffix != null) ? userSuffix : "") + "_" + "sso.log");
            if(file.exists()) file.delete();
        }
    }

    private static String cachedClassName;
    /**
     * The class name is compared against each stack frame to skip frames belonging to this logger.
     */
    private static String getLoggerClassName() {
        if (cachedClassName == null)
            cachedClassName = new SsoLogger().getClass().getName();
        return cachedClassName;
    }

    public static void setLoggingEnabled(boolean enabled) {
        if("release".equalsIgnoreCase(SsoLogger.buildType)) return;
        loggingEnabled = enabled;
    }

    public static void setFileLogEnabled(boolean enabled) {
        if("release".equalsIgnoreCase(SsoLogger.buildType)) return;
        fileLogEnabled = enabled;
    }

    private static void log(LogLevel level, String tag, String message) {
        if("release".equalsIgnoreCase(SsoLogger.buildType)) return;
        if (!loggingEnabled) return;// 로그 남길 필요 없는 경우 스킵

        try {
            String addMsg = "";
            //Thread를 구해서 현재의 StackTrace를 읽어온다.
            if (stackDepth > 0) {
                StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                int depth = stackDepth; // 출력할 스택의 수준 정의(함수 콜 Stack)
                int stackFromIndex = 0;
                // Two-state scan: state 0 skips the frames before the first SsoLogger frame, such
                // as getStackTrace itself, and state 1 skips the remaining SsoLogger frames. For
                // example, frames [getStackTrace, SsoLogger.log, SsoLogger.error,
                // AesCipher.encrypt, ...] give stackFromIndex 3, so the caller is
                // AesCipher.encrypt. If no frame matches, stackFromIndex stays 0.
                for (int state = 0, i = 0; i < elements.length; i++) {
                    if (state == 0) {
                        if (elements[i].getClassName().equals(getLoggerClassName()))
                            state++;
                    } else if (state == 1) {
                        if (!elements[i].getClassName().equals(getLoggerClassName())) {
                            stackFromIndex = i;
                            break;
                        }
                    }
                }

                // Clamps depth so the loop below never reads past the end of the array.
                if ((elements.length - stackFromIndex) < depth) {
                    depth = (elements.length - stackFromIndex);
                }

                for (int i = stackFromIndex; i < (stackFromIndex + depth); i++) {
                    if (i == stackFromIndex) {
                        addMsg = elements[i].getClassName() + "::" + elements[i].getMethodName() + "(" + elements[i].getLineNumber() + ")";
                    } else {
                        addMsg += (" << " + elements[i].getClassName() + "::" + elements[i].getMethodName() + "(" + elements[i].getLineNumber() + ")");
                    }
                }

                if(addMsg.length() > 0) {
                    message = "["+addMsg+"] "+message;
                }

                if(isFileLogEnabled() && DefaultConstants.performanceTag.equalsIgnoreCase(tag)) {// 퍼포먼스 로그만 필터링 처리
                    // The handler is created, written, flushed, closed and set back to null for
                    // each message, so the file is reopened in append mode every time. Its limit
                    // is 3 * 1024 * 1024 = 3,145,728 bytes with a single file.
                    if(fileHandler == null) {
                        // Create path if not exists
                        File path = new File(Environment.getExternalStorageDirectory() + File.separator + "ssolog");
                        if(!path.exists()) path.mkdirs();

                        fileHandler = new FileHandler(Environment.getExternalStorageDirectory() + File.separator + "ssolog" + File.separator
                                + ((userSuffix != null) ? userSuffix : "") + "_" + "sso.log", (3 * 1024 * 1024), 1, true);// 3메가 파일한개

                        fileHandler.setFormatter(new Formatter() {
                            @Override
                            public String format(LogRecord logRecord)
                            {
                                // The time stamp is taken when the record is formatted, not from
                                // the record. The line break comes from the "\n" appended when the
                                // record is published.
                                Date dateTime = new Date();
                                StringBuilder sb = new StringBuilder(80);

                                return sb.append(timeFormat.format(dateTime))
                                        .append(logRecord.getMessage()).toString();
                            }
                        });
                    }

                    fileHandler.publish(new LogRecord(Level.ALL, (message+"\n")));
                    fileHandler.flush();
                    fileHandler.close();
                    fileHandler = null;
                }
            }
        } catch (Exception e) {
        }

        // Any failure in building the prefix or writing the file is ignored, and the message still
        // reaches logcat with whatever prefix was applied.
        logToLogcat(level, tag, message);// message =>  함수 이름 포함된 로그를 logcat에 찍게 된다.
    }

    private static void logToLogcat(LogLevel level, String tag, String message) {
        if("release".equalsIgnoreCase(SsoLogger.buildType)) return;
        // An empty message is replaced only when prefixes are off, since otherwise the prefix
        // keeps the line non-empty.
        if(stackDepth <= 0) {// StackLog 사용하지 않을 경우, 빈 메시지는 기본 값으로 대체
            if(message == null || message.length() <= 0) {
                message = "TRACE_LOG";
            }
        }

        switch (level) {
            case DEBUG:
                Log.d(tag, message);
                break;

            case INFO:
                Log.i(tag, message);
                break;

            case WARN:
                Log.i(tag, message);
                break;

            case ERROR:
                Log.e(tag, message);
                break;
            case VERBOSE:
                Log.v(tag, message);
                break;
        }
    }

    // NOTE: public target for each log level
    public static void warn(String message) {
        log(LogLevel.WARN, getTag(), message);
    }

    // NOTE: public target for each log level
    public static void info(String message) {
        log(LogLevel.INFO, getTag(), message);
    }

    // 아무 로그도 남기지 않는다.
    public static void infoIfDebug(String tag, String message) {
        if("release".equalsIgnoreCase(SsoLogger.buildType)) return;
    }

    // NOTE: public target for each log level
    public static void error(String message) {
        log(LogLevel.ERROR, getTag(), message);
    }

    public static void errorWithTag(String tag, String message) {
        log(LogLevel.ERROR, tag, message);
    }

    // NOTE: public target for each log level
    public static void debug(String message) {
        log(LogLevel.DEBUG, getTag(), message);
    }

    // NOTE: public target for each log level
    public static void debugWithTag(String tag, String message) {
        log(LogLevel.DEBUG, tag, message);
    }

    // NOTE: 값들을 , 구분자로 연결하여 남긴다.
    public static void debugWithParams(String tag, String header, String anchor, String side, String name) {
        // The message starts with a comma: header "h", anchor "a", side "s" and name "n" give
        // ",h,a,s,n".
        if("release".equalsIgnoreCase(SsoLogger.buildType)) return;
        String addMsg = ","+header+","+anchor+","+side+","+name;
        log(LogLevel.DEBUG, tag, addMsg);
    }

    private enum LogLevel {
        DEBUG(0), INFO(1), ERROR(2), WARN(3), VERBOSE(4);

        private final int code;

        LogLevel(int code) {
            this.code = code;
        }
    }

}
